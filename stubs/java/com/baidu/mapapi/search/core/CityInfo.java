// Stand-in for Baidu Map SDK search (com.baidu.mapapi.search): a city suggested for an ambiguous keyword.
package com.baidu.mapapi.search.core;

public class CityInfo {

    public String city;
}
