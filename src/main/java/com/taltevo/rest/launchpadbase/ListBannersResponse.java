/*
 * Returns banners as a list of BannerDTO together with a moreRouter string. The setters keep what
 * they are given, and toString renders the object through StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpadbase;

import com.taltevo.rest.banner.BannerDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

public class ListBannersResponse {
    private String moreRouter;
    private List<BannerDTO> dtos;

    public String getMoreRouter() {
        return moreRouter;
    }

    public void setMoreRouter(String moreRouter) {
        this.moreRouter = moreRouter;
    }

    public List<BannerDTO> getDtos() {
        return dtos;
    }

    public void setDtos(List<BannerDTO> dtos) {
        this.dtos = dtos;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
