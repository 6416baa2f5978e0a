// Stand-in for Baidu Location SDK (com.baidu.location): the address parts of a fix, made with its Builder.
package com.baidu.location;

public final class Address {

    public final String country;
    public final String countryCode;
    public final String province;
    public final String city;
    public final String cityCode;
    public final String district;
    public final String street;
    public final String streetNumber;

    private Address(Builder b) {
        country = b.country;
        countryCode = b.countryCode;
        province = b.province;
        city = b.city;
        cityCode = b.cityCode;
        district = b.district;
        street = b.street;
        streetNumber = b.streetNumber;
    }

    public static class Builder {
        private String country;
        private String countryCode;
        private String province;
        private String city;
        private String cityCode;
        private String district;
        private String street;
        private String streetNumber;

        public Builder country(String v) {
            country = v;
            return this;
        }

        public Builder countryCode(String v) {
            countryCode = v;
            return this;
        }

        public Builder province(String v) {
            province = v;
            return this;
        }

        public Builder city(String v) {
            city = v;
            return this;
        }

        public Builder cityCode(String v) {
            cityCode = v;
            return this;
        }

        public Builder district(String v) {
            district = v;
            return this;
        }

        public Builder street(String v) {
            street = v;
            return this;
        }

        public Builder streetNumber(String v) {
            streetNumber = v;
            return this;
        }

        public Address build() {
            return new Address(this);
        }
    }
}
