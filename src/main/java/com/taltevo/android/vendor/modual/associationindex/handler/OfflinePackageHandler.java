package com.taltevo.android.vendor.modual.associationindex.handler;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterErrorFragment;
import com.taltevo.android.services.OfflineAppsUpgradeService;
import com.taltevo.android.utils.UrlUtils;
import com.taltevo.android.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Set;

/**
 * description:
 * url或entryUrl为入口地址，其他非固定参数均作为query字段追加到入口地址上
 *
 * 注意： 【realm用于定位离线包】
 */
public class OfflinePackageHandler extends BaseAssociationHandler {

    public OfflinePackageHandler(Context context, Uri uri, String extraQuery) {
        super(context, uri, extraQuery);
    }

    @Override
    public Fragment getFragment() {

        // A null URI returns null rather than the error fragment, and no sync service is started.
        if (mUri == null) {
            return null;
        }

        String url =  mUri.getQueryParameter("url");
        if (Utils.isNullString(url)) {
            url = mUri.getQueryParameter("entryUrl");
        }
        if (!Utils.isNullString(url)) {
            // 除了url,entryUrl,clientHandlerType,displayName字段之外，其他的均为参数
            Set<String> parameterSet = mUri.getQueryParameterNames();
            if (parameterSet != null) {
                for (String parameter : parameterSet) {
                    if (parameter.equals("url") || parameter.equals("entryUrl")
                            || parameter.equals("clientHandlerType") || parameter.equals("displayName")) {
                        continue;
                    }
                    // Example: "?url=U&displayName=D&realm=r&x=1" with an empty mExtraQuery builds
                    // "realm=r&x=1". realm is not reserved, so it is forwarded too. Values are
                    // appended as getQueryParameter decodes them, in the order of the
                    // parameter-name set.
                    mExtraQuery += ((Utils.isNullString(mExtraQuery) ? "" : "&") + parameter + "=" + mUri.getQueryParameter(parameter));
                }
            }
            if (!Utils.isNullString(mExtraQuery)) {
                url = UrlUtils.appendParameters(url, mExtraQuery);
            }
        }

        // 此处realm用来定位离线包.
        String realm = mUri.getQueryParameter("realm");
        // 启动service同步离线包文件
        OfflineAppsUpgradeService.startService(mContext, realm);

        // url经过encode后，以"zl://browser/i?url="的方式打开
        if (url == null) {
            return new RouterErrorFragment();
        }
        try {
            // URLEncoder.encode throws on a null url; a request with neither url nor entryUrl
            // returns the error fragment above.
            return Router.resolveFragment(Uri.parse("zl://browser/i?url=" + URLEncoder.encode(url, "utf-8")));
        } catch (UnsupportedEncodingException e) {
            // After the stack trace, control falls through to the error fragment below.
            e.printStackTrace();
        }

        return new RouterErrorFragment();
    }
}
