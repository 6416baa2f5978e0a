/*
 * Builds one ViewPager page per personal-centre content category, in list order, with matching tab
 * items. Each category's router string is turned into a fragment in one of two ways: through an
 * association handler chosen by its clientHandlerType query parameter, or else through
 * Router.resolveFragment with extra flags appended. The first page is kept as created; later pages
 * are wrapped in FragmentDelayer using the created fragment's class name and arguments. update
 * removes every held fragment in one transaction and rebuilds the pages. getItemPosition and
 * getItemId make ViewPager discard and recreate all pages after notifyDataSetChanged.
 */
package com.taltevo.android.modual.mine.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.browser.utils.WebUrlUtils;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.associationindex.handler.BaseAssociationHandler;
import com.taltevo.android.vendor.modual.associationindex.handler.InsideUrlHandler;
import com.taltevo.android.vendor.modual.associationindex.handler.OfflinePackageHandler;
import com.taltevo.android.vendor.modual.associationindex.handler.OutsideUrlHandler;
import com.taltevo.rest.personal_center.PersonalCenterContentCategoryDTO;
import com.taltevo.rest.portal.ClientHandlerType;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PostAndActivityOfMineFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Keys run 0 to n-1 in category order, so getCount, getItem and the tab item ids all line up
     * by index.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    private Context context;
    /**
     * Starts empty and keeps its previous value whenever a null list is passed in.
     */
    private List<PersonalCenterContentCategoryDTO> personalCenterContentCategoryDTOS = new ArrayList<>();

    public PostAndActivityOfMineFragmentPagerAdapter(Context context, FragmentManager fm, List<PersonalCenterContentCategoryDTO> list) {
        super(fm);

        this.context = context;

        if (null != list) {
            this.personalCenterContentCategoryDTOS = list;
        }

        Fragment fragment;
        int i = 0;
        for (PersonalCenterContentCategoryDTO dto : this.personalCenterContentCategoryDTOS) {
            // Only page 0 is used directly; each later page keeps just the class name and
            // arguments of the fragment built for it.
            if (i == 0){
                fragments.put(i, getFragmentByRouter(dto));
            } else {
                fragment = getFragmentByRouter(dto);
                fragments.put(i, FragmentDelayer.newInstance(fragment.getClass().getName(), fragment.getArguments()));
            }
            i++;
        }
    }

    /**
     * Id and position are both the category's index, which matches the key of its page in
     * fragments.
     */
    public List<TabItem> getTabItems(){
        List<TabItem> tabItems = new ArrayList<>();
        TabItem tabItem;
        int i = 0;
        for (PersonalCenterContentCategoryDTO dto : personalCenterContentCategoryDTOS) {
            tabItem = new TabItem();
            tabItem.setId(i);
            tabItem.setPosition(i);
            tabItem.setName(dto.getCategoryName());
            tabItems.add(tabItem);
            i++;
        }
        return tabItems;
    }

    public void update(FragmentManager fm, List<PersonalCenterContentCategoryDTO> list) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment;
        // get(i) works as an index here because the keys are always contiguous from 0.
        for (int i = 0; i < fragments.size(); i++) {
            try {
                fragment = fragments.get(i);
                if (null != fragment) {
                    ft.remove(fragment);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        // commitAllowingStateLoss lets the removal go through even after the host's state has been
        // saved; the transaction is applied asynchronously.
        ft.commitAllowingStateLoss();
        fragments.clear();
        // A null list rebuilds pages from the previous categories.
        if (null != list) {
            this.personalCenterContentCategoryDTOS = list;
        }

        int i = 0;
        for (PersonalCenterContentCategoryDTO dto : this.personalCenterContentCategoryDTOS) {
            if (i == 0){
                fragments.put(i, getFragmentByRouter(dto));
            } else {
                fragment = getFragmentByRouter(dto);
                fragments.put(i, FragmentDelayer.newInstance(fragment.getClass().getName(), fragment.getArguments()));
            }
            i++;
        }

        if (null != context){
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // The fragment's hash becomes the id, so rebuilt fragments get new ids.
        // FragmentPagerAdapter builds its fragment tags from this id, so it will not reattach an
        // old fragment under a reused position.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every object makes ViewPager destroy and re-instantiate each
        // page on notifyDataSetChanged.
        return FragmentPagerAdapter.POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    private Fragment getFragmentByRouter(PersonalCenterContentCategoryDTO dto) {
        String routerUrl;
        if (dto == null || Utils.isNullString(dto.getCategoryRouter())) {
            routerUrl = "zl://404";
        } else {
            routerUrl = dto.getCategoryRouter();
        }

        routerUrl = removeEhnavigatorstyle(routerUrl);

        Uri routerUri = Uri.parse(routerUrl);
        String clientHandlerTypeString = routerUri.getQueryParameter("clientHandlerType");
        Byte clientHandlerTypeByte = null;
        // A missing parameter reaches Byte.valueOf as null, and that, like a non-numeric value
        // such as "abc", throws NumberFormatException. The byte then stays null.
        try {
            clientHandlerTypeByte = Byte.valueOf(clientHandlerTypeString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ClientHandlerType clientHandlerType = ClientHandlerType.fromCode(clientHandlerTypeByte);
        Fragment fragment = null;
        if(clientHandlerType != null) {
            BaseAssociationHandler handler = null;
            // Handler types other than these three leave handler null, so resolution falls through
            // to the router path below.
            switch (clientHandlerType) {
                case INSIDE_URL:
                    handler = new InsideUrlHandler(context, routerUri, ModuleDispatchingController.getExtraQuery(routerUrl));
                    break;
                case OUTSIDE_URL:
                    handler = new OutsideUrlHandler(context, routerUri, ModuleDispatchingController.getExtraQuery(routerUrl));
                    break;
                case OFFLINE_PACKAGE:
                    handler = new OfflinePackageHandler(context, routerUri, ModuleDispatchingController.getExtraQuery(routerUrl));
                    break;
            }

            if(handler != null) {
                fragment = handler.getFragment();
            }

            if (fragment!=null) {
                Bundle bundle = fragment.getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putBoolean("key_index", false);
                return fragment;
            }
        }


        if(routerUrl.contains("?")) {
            routerUrl += ("&" + "key_index" + "=" + false);
            routerUrl += ("&" + "toolbarEnable" + "=false");
        } else {
            routerUrl += ("?" + "key_index" + "=" + false);
            routerUrl += ("&" + "toolbarEnable" + "=false");
        }

        fragment = Router.resolveFragment(Uri.parse(routerUrl));

        return fragment;
    }

    /**
     * 将路由中 entryUrl（或 url）参数内嵌地址的 ehnavigatorstyle 置为 0，锚点保留在末尾
     */
    private String removeEhnavigatorstyle(String routerUrl) {
        String key = "entryUrl";

        // 查找路由中的 entryUrl
        String paramEntry = WebUrlUtils.queryParameter(routerUrl, key);

        // 查找路由中的 url
        String key2 = "url";
        String paramUrl = WebUrlUtils.queryParameter(routerUrl, key2);

        // 如果都是空的，则不用处理
        if (TextUtils.isEmpty(paramEntry) && TextUtils.isEmpty(paramUrl)) {
            // When neither parameter is present, the route is returned untouched.
            return routerUrl;
        }
        String routerUrlOld = null;
        String routeUrlAnchor1 = null;
        String routeUrlAnchor2 = null;
        // 提取要处理的url
        if (!TextUtils.isEmpty(paramEntry)) {
            routerUrlOld = paramEntry;
            key = "entryUrl";
        } else {
            routerUrlOld = paramUrl;
            key = key2;
        }
        routeUrlAnchor1 = routerUrlOld;
        // 处理最终要的url
        if (routeUrlAnchor1.contains("#")) {
            int mid = routeUrlAnchor1.indexOf("#");
            routeUrlAnchor1 = routeUrlAnchor1.substring(0, mid);
            routeUrlAnchor2 = routerUrlOld.substring(mid);
        } else {
            routeUrlAnchor1 = routerUrlOld;
        }

        // 处理url中的参数
        String KEY_NEW = "ehnavigatorstyle";
        String VALUE_NEW = String.valueOf(0);
        String routerUrlNew = WebUrlUtils.replaceParameter(routeUrlAnchor1, KEY_NEW, VALUE_NEW);
        if (routeUrlAnchor2 != null) {
            routerUrlNew = routerUrlNew + routeUrlAnchor2;
        }

        // 替换路由中的 url
        routerUrl = WebUrlUtils.replaceParameter(routerUrl, key, URLEncoder.encode(routerUrlNew));

        return routerUrl;
    }
}
