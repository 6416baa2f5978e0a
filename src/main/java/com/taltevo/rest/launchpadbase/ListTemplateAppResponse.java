/*
 * Response bean holding two icon strings, a list of category DTOs, a list of recommended app DTOs
 * and a cap on recommendations, each set through its own setter; toString delegates to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpadbase;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * <ul>
 * <li>categoryDTOs: 一级分类列表，此处暂时只返回二级分类</li>
 * <li>recommendAppsDTOs: 推荐应用列表</li>
 * <li>maxRecommendAppNum: 最大被推荐个数</li>
 * <li>allIconUri: 全部图标uri</li>
 * <li>allIconUrl: 全部图标url</li>
 * </ul>
 */
public class ListTemplateAppResponse {
    /**
     * The URI and URL are independent fields; neither setter derives one from the other, so both
     * need setting.
     */
    private String allIconUri;
    private String allIconUrl;
    /**
     * The ItemType annotation names TemplateAppCategoryDTO, the list's own type argument; keep the
     * two in step if the element type changes.
     */
    @ItemType(TemplateAppCategoryDTO.class)
    private List<TemplateAppCategoryDTO> categoryDTOs;
    /**
     * Boxed Integer, so it stays null until set, and nothing here checks it against the size of
     * recommendAppsDTOs.
     */
    private Integer maxRecommendAppNum;
    /**
     * Annotated with TemplateAppDTO to match the element type, as with categoryDTOs.
     */
    @ItemType(TemplateAppDTO.class)
    private List<TemplateAppDTO> recommendAppsDTOs;

    public String getAllIconUrl() {
        return allIconUrl;
    }

    public void setAllIconUrl(String allIconUrl) {
        this.allIconUrl = allIconUrl;
    }

    public String getAllIconUri() {
        return allIconUri;
    }

    public void setAllIconUri(String allIconUri) {
        this.allIconUri = allIconUri;
    }

    public Integer getMaxRecommendAppNum() {
        return maxRecommendAppNum;
    }

    public void setMaxRecommendAppNum(Integer maxRecommendAppNum) {
        this.maxRecommendAppNum = maxRecommendAppNum;
    }

    public List<TemplateAppCategoryDTO> getCategoryDTOs() {
        return categoryDTOs;
    }

    public void setCategoryDTOs(List<TemplateAppCategoryDTO> categoryDTOs) {
        this.categoryDTOs = categoryDTOs;
    }

    public List<TemplateAppDTO> getRecommendAppsDTOs() {
        return recommendAppsDTOs;
    }

    public void setRecommendAppsDTOs(List<TemplateAppDTO> recommendAppsDTOs) {
        this.recommendAppsDTOs = recommendAppsDTOs;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
