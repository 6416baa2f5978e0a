/*
 * Plain serializable bean for one community, with a getter and setter per field and no checks or
 * logic of its own. Implementing Serializable lets standard Java serialization write it whole, for
 * instance into a Bundle or an Intent extra.
 */
package com.taltevo.android.modual.address.standard;

import java.io.Serializable;

/**
 * A community (a residential community or a park) the user can be in: its id, name and type (a
 * community type code), and whether it has sites and apartments (TrueOrFalseFlag codes).
 */
public class CommunityModel implements Serializable {

    /**
     * Fixed at 1 so that serialized copies keep matching this class while it is compatible with
     * them.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String aliasName;
    /**
     * Boxed, so the type can be null when it was never set, unlike the two flags below, which are
     * primitives and read as 0 when unset.
     */
    private Byte type;
    private byte siteFlag;
    private byte apartmentFlag;
    private String capitalPinyin;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public byte getSiteFlag() {
        return siteFlag;
    }

    public void setSiteFlag(byte siteFlag) {
        this.siteFlag = siteFlag;
    }

    public byte getApartmentFlag() {
        return apartmentFlag;
    }

    public void setApartmentFlag(byte apartmentFlag) {
        this.apartmentFlag = apartmentFlag;
    }

    public String getCapitalPinyin() {
        return capitalPinyin;
    }

    public void setCapitalPinyin(String capitalPinyin) {
        this.capitalPinyin = capitalPinyin;
    }
}
