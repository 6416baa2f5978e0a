/*
 * Describes a choice field of a general form: placeholder and display type, plain string options
 * with a default, richer option objects in newOptions, cascade options, a filter flag, an option
 * id and ids of related field identities. It is a mutable bean whose toString renders it as JSON
 * via StringHelper.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class GeneralFormRadioDTO {
    private String placeholder;

    private Byte displayType;

    /**
     * optionsConfig and radioCustomData are plain Strings; nothing here parses them.
     */
    private String optionsConfig;

    private String radioCustomData;

	/**
	 * The ItemType annotation names String as the element class of options, as the later ones do
	 * for cascadeOptions and newOptions.
	 */
	@ItemType(String.class)
    private List<String> options;

    /**
     * defaultOption is a free String with no check here that it appears in options.
     */
    private String defaultOption;

    @ItemType(GeneralFormFieldCascadeOptionDTO.class)
	private List<GeneralFormFieldCascadeOptionDTO> cascadeOptions;

	private Byte filterFlag;

	private String description;

	private Long optionId;

	@ItemType(GeneralFormFieldOptionDTO.class)
	private List<GeneralFormFieldOptionDTO> newOptions;

	private List<Long> relationFieldIdentityIds;


    public GeneralFormRadioDTO() {
    }

    /**
     * Sets the seven display fields; cascadeOptions, description, optionId, newOptions and
     * relationFieldIdentityIds stay null. The options list is stored by reference, so later
     * changes to the caller's list show through.
     */
    public GeneralFormRadioDTO(String placeholder, Byte displayType, String optionsConfig, String radioCustomData, List<String> options, String defaultOption, Byte filterFlag) {
        this.placeholder = placeholder;
        this.displayType = displayType;
        this.optionsConfig = optionsConfig;
        this.radioCustomData = radioCustomData;
        this.options = options;
        this.defaultOption = defaultOption;
        this.filterFlag = filterFlag;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public Byte getDisplayType() {
        return displayType;
    }

    public void setDisplayType(Byte displayType) {
        this.displayType = displayType;
    }

    public String getOptionsConfig() {
        return optionsConfig;
    }

    public void setOptionsConfig(String optionsConfig) {
        this.optionsConfig = optionsConfig;
    }

    public String getRadioCustomData() {
        return radioCustomData;
    }

    public void setRadioCustomData(String radioCustomData) {
        this.radioCustomData = radioCustomData;
    }

    public List<String> getOptions() {
        return options;
    }

    /**
     * The list setters assign the caller's list directly and keep null as null, so consumers must
     * check for null before iterating.
     */
    public void setOptions(List<String> options) {
        this.options = options;
    }

    public String getDefaultOption() {
        return defaultOption;
    }

    public void setDefaultOption(String defaultOption) {
        this.defaultOption = defaultOption;
    }

	public List<GeneralFormFieldCascadeOptionDTO> getCascadeOptions() {
		return cascadeOptions;
	}

	public void setCascadeOptions(List<GeneralFormFieldCascadeOptionDTO> cascadeOptions) {
		this.cascadeOptions = cascadeOptions;
	}

	public Byte getFilterFlag() {
		return filterFlag;
	}

	public void setFilterFlag(Byte filterFlag) {
		this.filterFlag = filterFlag;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getOptionId() {
		return optionId;
	}

	public void setOptionId(Long optionId) {
		this.optionId = optionId;
	}

	public List<GeneralFormFieldOptionDTO> getNewOptions() {
		return newOptions;
	}

	public void setNewOptions(List<GeneralFormFieldOptionDTO> newOptions) {
		this.newOptions = newOptions;
	}

	public List<Long> getRelationFieldIdentityIds() {
		return relationFieldIdentityIds;
	}

	public void setRelationFieldIdentityIds(List<Long> relationFieldIdentityIds) {
		this.relationFieldIdentityIds = relationFieldIdentityIds;
	}
}
