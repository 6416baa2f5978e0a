/*
 * Converts a list of server DTOs into CommonSelectDto rows that carry the display name, the step
 * type and the original object. It holds no state.
 */
package com.taltevo.android.oa.goodsreceive.utils;

import com.taltevo.android.oa.goodsreceive.model.bean.CommonSelectDto;
import com.taltevo.rest.warehouse.ListCategoriesByWarehouseDTO;
import com.taltevo.rest.warehouse.ListWarehousesByCommunityDTO;
import com.taltevo.rest.warehouse.SearchMaterialsByCategoryDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the warehouse, category and material DTOs of the server into picker rows.
 */
public class GoodsListUtils {

    /**
     * @param list warehouses, categories or materials
     * @param type the step the rows belong to: 0 warehouse, 1 category, 2 material
     */
    public static List<CommonSelectDto> getCommonSelectListByWarehouses(List<?> list, int type) {
        // A null list gives an empty mutable list, never null.
        List<CommonSelectDto> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        // Each element is matched by its runtime class, so type only labels the rows: a category
        // passed with type 0 still fills categoryDTO. Null elements and elements of any other
        // class are skipped. For example, three warehouses and one null give three rows.
        for (Object o : list) {
            CommonSelectDto dto = new CommonSelectDto();
            dto.setType(type);
            if (o instanceof ListWarehousesByCommunityDTO) {
                dto.setWarehousesDTO((ListWarehousesByCommunityDTO) o);
                dto.setName(((ListWarehousesByCommunityDTO) o).getWarehouseName());
            } else if (o instanceof ListCategoriesByWarehouseDTO) {
                dto.setCategoryDTO((ListCategoriesByWarehouseDTO) o);
                dto.setName(((ListCategoriesByWarehouseDTO) o).getCategoryName());
            } else if (o instanceof SearchMaterialsByCategoryDTO) {
                dto.setMaterialDTO((SearchMaterialsByCategoryDTO) o);
                dto.setName(((SearchMaterialsByCategoryDTO) o).getMaterialName());
            } else {
                continue;
            }
            result.add(dto);
        }
        return result;
    }
}
