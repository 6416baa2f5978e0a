/*
 * For each of three filter dimensions, holds the options offered and the ones chosen. The add
 * methods keep each chosen list free of duplicates. The addAll methods rebuild a chosen list from
 * the current options, and removeAll empties it. The option setters never touch the chosen lists,
 * so RemindUtils.handleFilter prunes those afterwards. Chosen tags and source types are keys taken
 * from the option objects (tag id, source type byte), while creator options are bytes already.
 */
package com.taltevo.android.vendor.modual.remind;

import com.taltevo.rest.remind.dto.RemindSourceDTO;
import com.taltevo.rest.remind.dto.RemindTagsDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The remind list filter: the tags, source types and creator types there are, and which of them
 * are chosen (tags by id).
 */
public class RemindFilterSettingBean {

    /**
     * Every list starts empty, and the setters turn null into a new empty list, so no getter
     * returns null.
     */
    private List<RemindTagsDTO> tagsList = new ArrayList<>();
    private List<RemindSourceDTO> sourceTypeList = new ArrayList<>();
    private List<Byte> creatorTypeList = new ArrayList<>();
    private List<Long> selectedTagsList = new ArrayList<>();
    private List<Byte> selectedSourceTypeList = new ArrayList<>();
    private List<Byte> selectedCreatorTypeList = new ArrayList<>();

    public List<RemindTagsDTO> getTagsList() {
        return tagsList;
    }

    public void setTagsList(List<RemindTagsDTO> tagsList) {
        this.tagsList = tagsList == null ? new ArrayList<>() : tagsList;
    }

    public List<RemindSourceDTO> getSourceTypeList() {
        return sourceTypeList;
    }

    public void setSourceTypeList(List<RemindSourceDTO> sourceTypeList) {
        this.sourceTypeList = sourceTypeList == null ? new ArrayList<>() : sourceTypeList;
    }

    public List<Byte> getCreatorTypeList() {
        return creatorTypeList;
    }

    public void setCreatorTypeList(List<Byte> creatorTypeList) {
        this.creatorTypeList = creatorTypeList == null ? new ArrayList<>() : creatorTypeList;
    }

    /**
     * The chosen lists are returned as they are, so callers that change them, such as
     * handleFilter's retainAll, change this bean.
     */
    public List<Long> getSelectedTagsList() {
        return selectedTagsList;
    }

    public List<Byte> getSelectedSourceTypeList() {
        return selectedSourceTypeList;
    }

    public List<Byte> getSelectedCreatorTypeList() {
        return selectedCreatorTypeList;
    }

    public boolean isContainsTag(Long tagId) {
        return selectedTagsList.contains(tagId);
    }

    public void addTag(Long tagId) {
        if (!selectedTagsList.contains(tagId)) {
            selectedTagsList.add(tagId);
        }
    }

    public void removeTag(Long tagId) {
        // The argument is a boxed Long, so this is List.remove(Object): it removes by equality,
        // not by index. The same holds for the Byte removes below. An id that is not chosen leaves
        // the list unchanged.
        selectedTagsList.remove(tagId);
    }

    /**
     * Replaces the selection with the id of every tag in tagsList, in option order; with no
     * options the selection ends up empty.
     */
    public void addAllTags() {
        selectedTagsList.clear();
        for (RemindTagsDTO tag : tagsList) {
            selectedTagsList.add(tag.getId());
        }
    }

    public void removeAllTags() {
        selectedTagsList.clear();
    }

    public boolean isContainsSourceType(Byte sourceType) {
        return selectedSourceTypeList.contains(sourceType);
    }

    public void addSourceType(Byte sourceType) {
        if (!selectedSourceTypeList.contains(sourceType)) {
            selectedSourceTypeList.add(sourceType);
        }
    }

    public void removeSourceType(Byte sourceType) {
        selectedSourceTypeList.remove(sourceType);
    }

    /**
     * Same rebuild as addAllTags, keyed by each source option's source type byte.
     */
    public void addAllSourceType() {
        selectedSourceTypeList.clear();
        for (RemindSourceDTO source : sourceTypeList) {
            selectedSourceTypeList.add(source.getSourceType());
        }
    }

    public void removeAllSourceType() {
        selectedSourceTypeList.clear();
    }

    public boolean isContainsCreator(Byte creatorType) {
        return selectedCreatorTypeList.contains(creatorType);
    }

    public void addCreator(Byte creatorType) {
        if (!selectedCreatorTypeList.contains(creatorType)) {
            selectedCreatorTypeList.add(creatorType);
        }
    }

    public void removeCreator(Byte creatorType) {
        selectedCreatorTypeList.remove(creatorType);
    }

    /**
     * Creator options are bytes already, so they are copied across as they are.
     */
    public void addAllCreator() {
        selectedCreatorTypeList.clear();
        selectedCreatorTypeList.addAll(creatorTypeList);
    }

    public void removeAllCreator() {
        selectedCreatorTypeList.clear();
    }
}
