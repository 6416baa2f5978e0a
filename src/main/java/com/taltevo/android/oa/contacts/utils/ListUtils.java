/*
 * Converts the contacts picker's data between its list forms: REST members, organizations, labels
 * and label groups; the mixed-row list items; department and label select items; search items; and
 * the unified selected entries. Each converter builds a new list, returns an empty one for null or
 * empty input, and keeps input order unless it sorts. Selected entries are sorted back into
 * per-view items by type code: 1 is an organization, 2 a label and 3 a member. The indexOf helpers
 * find items by id so callers can toggle selection. The five public static lists are shared state
 * that callers read and replace; no method below touches them.
 */
package com.taltevo.android.oa.contacts.utils;

import android.text.TextUtils;

import com.taltevo.android.oa.contacts.bean.OAContactsDepartmentSelectItem;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;
import com.taltevo.android.oa.contacts.bean.OAContactsSearchItem;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectLabel;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.rest.neworganization.LabelDTO;
import com.taltevo.rest.neworganization.LabelGroupDTO;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.validation.constraints.NotNull;

public class ListUtils {
    /**
     * Shared mutable lists that stay alive as long as the class does. Nothing in this class clears
     * or fills them, so whatever a caller leaves here is still there for the next caller.
     */
    public static List<OAContactsSelected> selectedStaticList = new ArrayList<OAContactsSelected>();
    public static List<OAContactsMultipleItem> contactsMultipleStaticList = new ArrayList();
    public static List<OAContactsSearchItem> contactsSearchStaticList = new ArrayList();
    public static List<OAContactsDepartmentSelectItem> contactsDepartmentStaticList = new ArrayList();
    public static List<OAContactsSelectLabel> contactsLabelStaticList = new ArrayList();

    /**
     * 通过联系人列表构建封装的 OAContactsMultipleItem
     *
     * @param contactList
     * @return
     */
    public static List<OAContactsMultipleItem> getMultipleItemListByContact(List<OrganizationMemberDetailDTO> contactList) {
        List<OAContactsMultipleItem> list = new ArrayList();
        if (contactList != null && !contactList.isEmpty()) {
            // Sorts the caller's list in place, so the caller sees it reordered after this
            // returns. Headers depend on members with the same initial sitting next to each other
            // after the sort.
            Collections.sort(contactList, new ContactOrderCollections());
            String letter = "";
            OAContactsMultipleItem item = null;
            for (OrganizationMemberDetailDTO contactDTO : contactList) {
                String initial = contactDTO.getInitial();

                // Opens a type-5 letter header before the first member of each new initial. For
                // sorted initials A, A, B the result is header A, member, member, header B,
                // member. A member with an empty initial gets no header and does not change the
                // current letter, so it joins the group above it.
                if (!TextUtils.isEmpty(initial) && !initial.equals(letter)) { // 添加分割头
                    // Hides the divider on the last member of the group just closed, here the
                    // second A member. The very last member of the list keeps its divider.
                    if (item != null) {
                        item.setHideDivide(true);
                    }
                    OAContactsMultipleItem itemTop = new OAContactsMultipleItem();
                    itemTop.setLetterStr(initial);
                    itemTop.setType(5);
                    list.add(itemTop);
                    letter = initial;
                }

                item = new OAContactsMultipleItem();
                item.setContactDTO(contactDTO);
                item.setType(2);
                list.add(item);
            }
        }

        return list;
    }

    /**
     * 通过联系人列表构建封装的 OAContactsMultipleItem
     *
     * @param contactList
     * @return
     */
    public static List<OAContactsMultipleItem> getMultipleItemListByContact1(List<OrganizationMemberDetailDTO> contactList) {
        List<OAContactsMultipleItem> list = new ArrayList();
        if (contactList != null && !contactList.isEmpty()) {
            // Same in-place sort as the version above, but without letter headers. Every contact
            // becomes one plain type-2 row.
            Collections.sort(contactList, new ContactOrderCollections());
            for (OrganizationMemberDetailDTO contactDTO : contactList) {
                OAContactsMultipleItem item = new OAContactsMultipleItem();
                item.setContactDTO(contactDTO);
                item.setType(2);
                list.add(item);
            }
        }

        return list;
    }

    /**
     * 通过组织列表 构建封装的 OAContactsMultipleItem
     *
     * @param contactList
     * @return
     */
    public static List<OAContactsMultipleItem> getMultipleItemListByOrganization(List<OrganizationDTO> contactList) {
        List<OAContactsMultipleItem> list = new ArrayList();
        if (contactList != null && !contactList.isEmpty()) {
            // Keeps the input order without sorting and wraps each organization as a type-1 row.
            for (OrganizationDTO organizationDTO : contactList) {
                OAContactsMultipleItem item = new OAContactsMultipleItem();
                item.setOrganizationDTO(organizationDTO);
                item.setType(1);
                list.add(item);
            }
        }

        return list;
    }

    /**
     * 通过标签列表 构建封装的 OAContactsMultipleItem
     *
     * @param contactList
     * @return
     */
    public static List<OAContactsMultipleItem> getMultipleItemListByLabel(List<LabelDTO> contactList) {
        List<OAContactsMultipleItem> list = new ArrayList();
        if (contactList != null && !contactList.isEmpty()) {
            int len = contactList.size();
            for (int i = 0; i < len; i++) {
                LabelDTO labelDTO = contactList.get(i);
                OAContactsMultipleItem item = new OAContactsMultipleItem();
                item.setLabelDTO(labelDTO);
                // Only the first three labels stay visible. With 5 labels, indexes 0 and 1 keep
                // the default label type, index 2 gets 1 (the "more" marker) because 5 > 3, and
                // indexes 3 and 4 get 2 (hidden). With exactly 3 labels, index 2 gets no marker
                // and no label is changed.
                if (i == 2 && len > 3) {// 第三个标签后面类型设为更多
                    item.setLabelType(1);
                } else if (i > 2) {// 第三个标签之后全部隐藏
                    item.setLabelType(2);
                }
                item.setType(4);
                list.add(item);
            }
        }

        return list;
    }

    /**
     * 构建部门select 列表
     *
     * @param objects
     * @return
     */
    public static List<OAContactsDepartmentSelectItem> getOAContactsDepartmentSelectItems(List<OrganizationDTO> objects) {
        List<OAContactsDepartmentSelectItem> listItem = new ArrayList<OAContactsDepartmentSelectItem>();
        if (objects != null && !objects.isEmpty()) {
            for (OrganizationDTO organizationDTO : objects) {
                // One select item per organization, in input order. A null entry in the list is
                // passed to the constructor as it stands.
                listItem.add(new OAContactsDepartmentSelectItem(organizationDTO));
            }
        }
        return listItem;
    }

    /**
     * 获取部门下面级别部门和联系人
     */
    public static void getOrganizationDTO(OrganizationDTO inOrganizationDTO, List<OrganizationDTO> organizations, List<OrganizationMemberDetailDTO> members) {
        // Recursive depth-first walk: the node is added before its children, so organizations lists
        // parents ahead of descendants. Both out-lists are appended to, not cleared, and must not
        // be null. A null child is skipped by this guard. A cycle in getChildrens would recurse
        // without end.
        if (inOrganizationDTO == null) {
            return;
        }

        organizations.add(inOrganizationDTO);
        List<OrganizationMemberDetailDTO> memberListTemp = inOrganizationDTO.getMemberList();

        if (memberListTemp != null && !memberListTemp.isEmpty()) {
            // Members are appended without removing duplicates, so a member listed under two
            // visited departments appears twice in members.
            members.addAll(memberListTemp);
        }


        List<OrganizationDTO> childrensTemp = inOrganizationDTO.getChildrens();
        if (childrensTemp != null) {
            for (OrganizationDTO notifyTargetDTO : childrensTemp) {
                getOrganizationDTO(notifyTargetDTO, organizations, members);
            }
        }
    }

    /**
     * LabelGroupDTO 集合转OAContactsSelectLabel
     *
     * @param objects
     * @return
     */
    public static List<OAContactsSelectLabel> getOAContactsSelectLabel(List<LabelGroupDTO> objects) {
        List<OAContactsSelectLabel> list = new ArrayList<OAContactsSelectLabel>();
        if (objects != null && !objects.isEmpty()) {
            for (LabelGroupDTO groupDTO : objects) {
                // One select-label wrapper per group, in input order. The overload below instead
                // expands a single group into its labels.
                list.add(new OAContactsSelectLabel(groupDTO));
            }
        }
        return list;
    }

    /**
     * LabelGroupDTO 转OAContactsSelectLabel
     *
     * @param inObject
     * @return
     */
    public static List<OAContactsSelectLabel> getOAContactsSelectLabel(LabelGroupDTO inObject) {
        List<OAContactsSelectLabel> list = new ArrayList<OAContactsSelectLabel>();
        if (inObject != null) {
            List<LabelDTO> objects;
            // A group whose labels are null yields an empty list, the same as a null group.
            // Otherwise each label becomes its own wrapper; the group itself is not added.
            if (inObject.getLabels() == null) {
                objects = new ArrayList<LabelDTO>();
            } else {
                objects = inObject.getLabels();
            }
            for (int i = 0; i < objects.size(); i++) {
                list.add(new OAContactsSelectLabel(objects.get(i)));
            }
        }
        return list;
    }

    /**
     * 转换为相同数据类型  DepartmentSelectList 转 OAContactsSelected
     *
     * @param objects
     * @return
     */
    public static List<OAContactsSelected> getSelectedListByDepartment(List<OAContactsDepartmentSelectItem> objects) {
        List<OAContactsSelected> list = new ArrayList<>();
        // One clock reading is spread across the list as initTime + i. Three items read at time T
        // get T, T+1 and T+2, so each create time is distinct and ordering by it reproduces the
        // input order.
        long initTime = System.currentTimeMillis();
        if (objects != null && !objects.isEmpty()) {
            for (int i = 0; i < objects.size(); i++) {
                OAContactsDepartmentSelectItem selectItem = objects.get(i);
                OrganizationDTO dto = selectItem.getOrganizationDTO();
                // Builds a fresh OrganizationDTO that carries only the id, name and full path
                // name. Other fields of the source organization do not reach the selected entry.
                OrganizationDTO organizationDTO = new OrganizationDTO();
                organizationDTO.setId(dto.getId());
                organizationDTO.setName(dto.getName());
                organizationDTO.setFullPathName(dto.getFullPathName());
                OAContactsSelected contactsSelected = new OAContactsSelected(organizationDTO);
                contactsSelected.setCreateTimes(initTime + i);
                contactsSelected.setSelectStatus(selectItem.getSelectedStatus());
                list.add(contactsSelected);
            }
        }
        return list;
    }

    /**
     * 转换为相同数据类型  labelList 转 OAContactsSelected
     *
     * @param objects
     * @return
     */
    public static List<OAContactsSelected> getSelectedListByLabel(List<OAContactsSelectLabel> objects) {
        List<OAContactsSelected> list = new ArrayList<>();
        // Same create-time scheme as the department converter: each entry gets one clock reading
        // plus its index, and keeps its own label select status.
        long initTime = System.currentTimeMillis();
        if (objects != null && !objects.isEmpty()) {
            for (int i = 0; i < objects.size(); i++) {
                OAContactsSelectLabel contactsSelectLabel = objects.get(i);
                OAContactsSelected selected = new OAContactsSelected(contactsSelectLabel);
                selected.setCreateTimes(initTime + i);
                selected.setSelectStatus(objects.get(i).getSelectStatus());
                list.add(selected);
            }
        }
        return list;
    }

    /**
     * 获取selected中标签列表
     *
     * @param objects
     * @return
     */
    public static List<OAContactsSelectLabel> getOAContactsSelectLabelList(List<OAContactsSelected> objects, int status) {
        List<OAContactsSelectLabel> list = new ArrayList<>();
        if (objects != null && !objects.isEmpty()) {
            for (OAContactsSelected selected : objects) {
                // Keeps only label entries (type 2). The label's type is forced to 2 and its
                // status is overwritten with the status argument. The overload below keeps each
                // entry's own status instead.
                if (selected.getType() == 2) {
                    OAContactsSelectLabel label = selected.getLabel();
                    label.setType(2);
                    label.setSelectStatus(status);
                    list.add(label);
                }
            }
        }
        return list;
    }


    /**
     * 获取selected中标签列表
     *
     * @param objects
     * @return
     */
    public static List<OAContactsSelectLabel> getOAContactsSelectLabelList(List<OAContactsSelected> objects) {
        List<OAContactsSelectLabel> list = new ArrayList<>();
        if (objects != null && !objects.isEmpty()) {
            for (OAContactsSelected selected : objects) {
                if (selected.getType() == 2) {
                    OAContactsSelectLabel label = selected.getLabel();
                    label.setType(2);
                    // Copies the entry's own select status onto its label, so a mixed selection
                    // list comes back with per-label states intact.
                    label.setSelectStatus(selected.getSelectStatus());
                    list.add(label);
                }
            }
        }
        return list;
    }

    /**
     * 转换为相同数据类型  OAContactsMultipleItem 列表 转 OAContactsSelected
     *
     * @param objects
     * @return
     */
    public static List<OAContactsSelected> getSelectedListByOAContactsMultipleItem(List<OAContactsMultipleItem> objects) {
        List<OAContactsSelected> list = new ArrayList<>();
        if (objects != null && !objects.isEmpty()) {
            // The clock is read only when the list has items; each entry gets initTime + i as in
            // the other converters.
            long initTime = System.currentTimeMillis();
            for (int i = 0; i < objects.size(); i++) {
                OAContactsMultipleItem selectItem = objects.get(i);
                // Uses getContactDTO for every row without checking its type. Callers are expected
                // to pass member rows only.
                OAContactsSelected contactsSelected = new OAContactsSelected(selectItem.getContactDTO());
                contactsSelected.setCreateTimes(initTime + i);
                contactsSelected.setSelectStatus(selectItem.getSelectStatus());
                list.add(contactsSelected);
            }
        }
        return list;
    }

    /**
     * 获取选中的列表部门列表
     *
     * @param objects
     * @return
     */
    public static List<OAContactsDepartmentSelectItem> getOAContactsDepartmentSelectItem(List<OAContactsSelected> objects, int status) {
        List<OAContactsDepartmentSelectItem> list = new ArrayList<>();
        if (objects != null && !objects.isEmpty()) {
            for (OAContactsSelected selected : objects) {
                // Only organization entries (type 1) become department items, each given the
                // status argument. The overload below uses the entry's own status instead.
                if (selected.getType() == 1) {
                    OAContactsDepartmentSelectItem departmentSelectItem = new OAContactsDepartmentSelectItem(selected.getOrganizationDTO());
                    departmentSelectItem.setSelectedStatus(status);
                    list.add(departmentSelectItem);
                }
            }
        }
        return list;
    }

    /**
     * 获取选中的列表部门列表
     *
     * @param objects
     * @return
     */
    public static List<OAContactsDepartmentSelectItem> getOAContactsDepartmentSelectItem(List<OAContactsSelected> objects) {
        List<OAContactsDepartmentSelectItem> list = new ArrayList<>();
        if (objects != null && !objects.isEmpty()) {
            for (OAContactsSelected selected : objects) {
                if (selected.getType() == 1) {
                    OAContactsDepartmentSelectItem departmentSelectItem = new OAContactsDepartmentSelectItem(selected.getOrganizationDTO());
                    // Each department item takes its status from its own entry rather than from a
                    // shared argument.
                    departmentSelectItem.setSelectedStatus(selected.getSelectStatus());
                    list.add(departmentSelectItem);
                }
            }
        }
        return list;
    }

    /**
     * 获取contactMember 列表
     *
     * @param objects
     * @return
     */
    public static List<OrganizationMemberDetailDTO> getOAContactsOrganizationMemberDetailItem(List<OAContactsSelected> objects) {
        List<OrganizationMemberDetailDTO> list = new ArrayList<>();
        if (objects != null && !objects.isEmpty()) {
            for (OAContactsSelected selected : objects) {
                // Unlike the type-filtered converters, this adds getDetailDTO of every entry,
                // whatever its type, so the result has one element per input entry.
                list.add(selected.getDetailDTO());

            }
        }
        return list;
    }

    /**
     * 筛选出联系人列表
     *
     * @param objects
     * @param status
     * @return
     */
    public static List<OAContactsMultipleItem> getOAContactsOAContactsMultipleItem(List<OAContactsSelected> objects, int status) {
        List<OAContactsMultipleItem> list = new ArrayList<>();
        if (objects != null && !objects.isEmpty()) {
            for (OAContactsSelected selected : objects) {
                // Member entries (type 3) become type-2 contact rows, each given the status
                // argument. The overload below keeps each entry's own status.
                if (selected.getType() == 3) {
                    OAContactsMultipleItem itemItem = new OAContactsMultipleItem();
                    itemItem.setContactDTO(selected.getDetailDTO());
                    itemItem.setType(2);
                    itemItem.setSelectStatus(status);
                    list.add(itemItem);
                }
            }
        }
        return list;
    }

    /**
     * 筛选出联系人列表
     *
     * @param objects
     * @return
     */
    public static List<OAContactsMultipleItem> getOAContactsOAContactsMultipleItem(List<OAContactsSelected> objects) {
        List<OAContactsMultipleItem> list = new ArrayList<>();
        if (objects != null && !objects.isEmpty()) {
            for (OAContactsSelected selected : objects) {
                if (selected.getType() == 3) {
                    OAContactsMultipleItem itemItem = new OAContactsMultipleItem();
                    itemItem.setContactDTO(selected.getDetailDTO());
                    itemItem.setType(2);
                    itemItem.setSelectStatus(selected.getSelectStatus());
                    list.add(itemItem);
                }
            }
        }
        return list;
    }

    /**
     * 判断该字段在列表中的位置
     *
     * @param inObject
     * @param objects
     * @return
     */
    public static int indexOf1(OrganizationMemberDetailDTO inObject, List<OrganizationMemberDetailDTO> objects) {
        int index = -1;
        if (objects == null || objects.isEmpty()) {
            return index;
        }
        // Compares detail ids with equals and returns the first matching index. A null contact, a
        // contact with a null detail id, or an empty list all give -1.
        if (inObject != null && inObject.getDetailId() != null) {// 对象 不为null
            for (int i = 0; i < objects.size(); i++) {
                OrganizationMemberDetailDTO dto = objects.get(i);
                if (inObject.getDetailId().equals(dto.getDetailId())) {
                    return i;
                }
            }
        }
        return index;
    }

    /**
     * Returns the index of the first label whose id equals inObject's id, or -1 if none matches or
     * inObject is null.
     */
    public static int indexOf(LabelDTO inObject, List<LabelDTO> objects) {
        int index = -1;
        if (objects == null || objects.isEmpty()) {
            return index;
        }
        if (inObject != null) {// 对象 不为null
            for (int i = 0; i < objects.size(); i++) {
                LabelDTO dto = objects.get(i);
                if (inObject.getId().equals(dto.getId())) {
                    return i;
                }
            }
        }
        return index;
    }

    /**
     * Searches mixed rows by the detail id of each row's contact and returns the first match.
     * Every row is expected to carry a contact.
     */
    public static int indexOf(OrganizationMemberDetailDTO inObject, List<OAContactsMultipleItem> objects) {
        int index = -1;
        if (objects == null || objects.isEmpty()) {
            return index;
        }
        if (inObject != null && inObject.getDetailId() != null) {// 对象 不为null
            for (int i = 0; i < objects.size(); i++) {
                OAContactsMultipleItem multipleItem = objects.get(i);
                OrganizationMemberDetailDTO dto = multipleItem.getContactDTO();
                if (inObject.getDetailId().equals(dto.getDetailId())) {
                    return i;
                }
            }
        }
        return index;
    }

    /**
     * OrganizationDTO 在集合位置
     *
     * @param inObject 准备选中的对象
     * @param objects  改数据集合
     * @return return
     */
    public static int indexOf(OrganizationDTO inObject, List<OAContactsSearchItem> objects) {
        int index = -1;
        if (objects == null || objects.isEmpty()) {
            return index;
        }
        // Search items without an organization, such as member results, are skipped. Only an
        // organization with a non-null id can match.
        if (inObject != null && inObject.getId() != null) {// 对象 不为null
            for (int i = 0; i < objects.size(); i++) {
                OAContactsSearchItem item = objects.get(i);
                OrganizationDTO dto = item.getOrganizationDTO();
                if (dto != null && inObject.getId().equals(dto.getId())) {
                    return i;
                }
            }
        }
        return index;
    }

    /**
     * 标签 在集合位置
     *
     * @param inObject 准备选中的对象
     * @param objects  改数据集合
     * @return return
     */
    public static int indexOf(OAContactsSelectLabel inObject, List<OAContactsSelectLabel> objects) {
        int index = -1;
        if (objects == null || objects.isEmpty()) {
            return index;
        }
        if (inObject != null) {// 对象 不为null
            for (int i = 0; i < objects.size(); i++) {
                OAContactsSelectLabel label = objects.get(i);
                int type = label.getType();
                // Two items match only if they have the same type. For type 2 the label ids are
                // compared, for type 1 the group ids. An item of any other type never matches, so
                // a label and a group with the same id are not confused.
                if (type == inObject.getType() && type == 2) {
                    LabelDTO labelDTO = label.getLabelDTO();
                    LabelDTO inLabelDTO = inObject.getLabelDTO();
                    if (labelDTO.getId().equals(inLabelDTO.getId())) {
                        return i;
                    }

                } else if (type == inObject.getType() && type == 1) {
                    LabelGroupDTO groupDTO = label.getGroupDTO();
                    LabelGroupDTO groupInDTO = inObject.getGroupDTO();
                    if (groupDTO.getId().equals(groupInDTO.getId())) {
                        return i;
                    }
                }

            }
        }
        return index;
    }


    /**
     * 获取联系人的 index
     *
     * @param inObject 需要寻找的 联系人
     * @param objects  集合
     * @return
     */
    public static int indexOfSearchItem(OrganizationMemberDetailDTO inObject, List<OAContactsSearchItem> objects) {
        int index = -1;
        if (objects == null || objects.isEmpty()) {
            return index;
        }
        if (inObject != null && inObject.getDetailId() != null) {// 对象 不为null
            for (int i = 0; i < objects.size(); i++) {
                OAContactsSearchItem item = objects.get(i);
                OrganizationMemberDetailDTO dto = item.getContactDTO();
                // Like the organization lookup, items with no contact are skipped.
                if (dto != null && inObject.getDetailId().equals(dto.getDetailId())) {
                    return i;
                }
            }
        }
        return index;
    }

    /**
     * 查找列表 根据departmentSelectItem 获取searchlist
     *
     * @param objects
     * @return
     */
    public static List<OAContactsSearchItem> getSearchListByDepartmentSelectItem(List<OAContactsDepartmentSelectItem> objects, int type) {
        List<OAContactsSearchItem> list = new ArrayList<>();
        if (objects == null || objects.isEmpty()) {
            return list;
        }
        // Each department becomes a search item holding a new OrganizationDTO with only the name,
        // id and parent name. The type argument is stamped on every item; each item keeps its own
        // select status.
        for (OAContactsDepartmentSelectItem sItem : objects) {
            OrganizationDTO srcDto = sItem.getOrganizationDTO();
            OrganizationDTO dto = new OrganizationDTO();
            dto.setName(srcDto.getName());
            dto.setId(srcDto.getId());
            dto.setParentName(srcDto.getParentName());
            OAContactsSearchItem item = new OAContactsSearchItem(dto);
            item.setSelectType(type);
            item.setSelectStatus(sItem.getSelectedStatus());
            list.add(item);
        }
        return list;
    }


    /**
     * 查找列表 根据 OAContactsMultipleItem 获取searchlist
     *
     * @param objects
     * @return
     */
    public static List<OAContactsSearchItem> getSearchListByOAContactsMultipleItem(List<OAContactsMultipleItem> objects, int type) {
        List<OAContactsSearchItem> list = new ArrayList<>();
        if (objects == null || objects.isEmpty()) {
            return list;
        }
        for (OAContactsMultipleItem multipleItem : objects) {
            // Wraps each row's contact as a search item. The row's select status is carried over
            // and the type argument is stamped on every item.
            OAContactsSearchItem item = new OAContactsSearchItem(multipleItem.getContactDTO());
            item.setSelectStatus(multipleItem.getSelectStatus());
            item.setSelectType(type);
            list.add(item);
        }
        return list;
    }


    /**
     * 查找列表 根据searchlist 获取部门列表 getDepartmentSelectItem
     *
     * @param objects
     * @return
     */
    public static List<OAContactsDepartmentSelectItem> getDepartmentSelectItemBySearchList(List<OAContactsSearchItem> objects) {
        List<OAContactsDepartmentSelectItem> list = new ArrayList<>();
        // There is no null or empty check here: an empty list gives an empty result, and each
        // search item becomes one department item built from its organization.
        for (OAContactsSearchItem item : objects) {
            OrganizationDTO dto = item.getOrganizationDTO();
            OAContactsDepartmentSelectItem selectItem = new OAContactsDepartmentSelectItem(dto);
            selectItem.setSelectedStatus(item.getSelectStatus());
            list.add(selectItem);
        }
        return list;
    }


    /**
     * 查找列表 根据searchlist 获取联系人 OAContactsMultipleItem 列表
     *
     * @param objects
     * @return
     */
    public static List<OAContactsMultipleItem> getMultipleItemSelectItemBySearchList(List<OAContactsSearchItem> objects) {
        List<OAContactsMultipleItem> list = new ArrayList<>();
        // Turns each search item back into a type-2 contact row, keeping its select status. This
        // is the reverse of getSearchListByOAContactsMultipleItem.
        for (OAContactsSearchItem item : objects) {
            OrganizationMemberDetailDTO dto = item.getContactDTO();
            OAContactsMultipleItem multipleItem = new OAContactsMultipleItem();
            multipleItem.setContactDTO(dto);
            multipleItem.setSelectStatus(item.getSelectStatus());
            multipleItem.setType(2);
            list.add(multipleItem);
        }
        return list;
    }

    public static List<OAContactsDepartmentSelectItem> getDepartmentSelectBySelectedList(List<OAContactsSelected> contactsSelectedsList, int status) {
        // Returns null, not an empty list, for null or empty input, so callers must check for
        // null. Selections with no organization entries give an empty list. The type-1 filter runs
        // first; the converter called next filters by type 1 again before applying the status.
        if (contactsSelectedsList != null && !contactsSelectedsList.isEmpty()) {
            List<OAContactsSelected> organizationList = getItemTypeList(1, contactsSelectedsList);
            List<OAContactsDepartmentSelectItem> departmentSelectItemList = getOAContactsDepartmentSelectItem(organizationList, status);
            return departmentSelectItemList;

        }
        return null;
    }

    /**
     * 根据类型获取列表
     *
     * @param type
     * @param contactsSelectedsList
     * @return
     */
    public static List<OAContactsSelected> getItemTypeList(int type, List<OAContactsSelected> contactsSelectedsList) {
        // Returns the matching entries themselves, in input order, in a new list. Changes made to
        // them are seen by the source list too.
        List<OAContactsSelected> mSelectedsList = new ArrayList<OAContactsSelected>();
        if (contactsSelectedsList != null && !contactsSelectedsList.isEmpty()) {
            for (OAContactsSelected selected : contactsSelectedsList) {
                if (selected.getType() == type) {
                    mSelectedsList.add(selected);
                }
            }
        }
        return mSelectedsList;
    }

    /**
     * 设置item 的选中状态
     *
     * @param status
     * @param objects
     */
    public static void setListByItemStatus(int status, List<OAContactsSelected> objects) {
        // Changes the entries in place; nothing is returned and an empty or null list is left
        // alone.
        if (objects != null && !objects.isEmpty()) {
            for (OAContactsSelected oaContactsSelected : objects) {
                oaContactsSelected.setSelectStatus(status);
            }
        }
    }


    /**
     * 删除相同数据
     *
     * @param src 准备调整的集合
     * @param des 减去的 集合
     */
    public static void removeSimpleData(@NotNull List<OAContactsSelected> src, @NotNull List<OAContactsSelected> des) {
        // Removes from src every entry that des contains, as judged by des.indexOf and
        // OAContactsSelected's equals; des is left unchanged. After each removal, i and size step
        // back so the element that shifted into slot i is checked next. For src [a, b, c] and des
        // [a, b]: a is removed, b moves to slot 0 and is removed, and c stays. The @NotNull marks
        // are not checked here, so a null list throws when first used.
        int size = src.size();
        for (int i = 0; i < size; i++) {
            OAContactsSelected selected = src.get(i);
            int index = des.indexOf(selected);
            if (index > -1) {
                src.remove(i);
                i--;
                size--;
            }
        }
    }
}
