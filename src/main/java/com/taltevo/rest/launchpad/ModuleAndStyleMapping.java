/*
 * Associates each of seven module ids with a style name; fromModuleId finds the constant for a
 * given id.
 */
package com.taltevo.rest.launchpad;

public enum ModuleAndStyleMapping {
	FORUM(10100L,"Forum"),
	NEWS(10800L,"News"),
	ACTIVITY(10600L,"Activity"),
	MICRO_SHOP(280500L,"MicroShop"),
	ENTERPRISE_NOTICE(57000L,"EnterpriseNotice"),
	COLLEAGUE_CIRCLE(274000L,"ColleagueCircle"),
	SERVICE_ALLIANCE(40500L,"ServiceAlliance"),
	;

	private Long moduleId;
	private String style;

	private ModuleAndStyleMapping(Long moduleId, String style) {
		this.moduleId = moduleId;
		this.style = style;
	}

	public Long getModuleId() {
		return moduleId;
	}

	public String getStyle() {
		return style;
	}

	/**
	 * Compares with Long.equals, so a null argument matches nothing and returns null instead of
	 * throwing; 10800L gives NEWS, and any unlisted id gives null.
	 */
	public static ModuleAndStyleMapping fromModuleId(Long moduleId) {
		for (ModuleAndStyleMapping mdes : ModuleAndStyleMapping.values()) {
			if (mdes.getModuleId().equals(moduleId)) {
				return mdes;
			}
		}
		return null;
	}
}
