package com.taltevo.android.sdk.message.core;

/**
 * 注册 {@link IAppInfoProvider} 、{@link IUserInfoProvider} 和 {@link IMessageReceiver} <br/><br/>
 *
 * 在应用中必须调用
 *
 * <pre>
 *   MessageApp.setAppInfoProvider()
 *   MessageApp.setUserInfoProvider()
 *   MessageApp.setMessageReceiver()
 * </pre>
 *
 * 分别注册 {@link IAppInfoProvider}、 {@link IUserInfoProvider} 和 {@link IMessageReceiver}<br/><br/>
 *
 * 通过 MessageApp 获得 appInfoProvider 和 userInfoProvider 和 messsageReceiver
 *
 * <pre>
 *   MessageApp.getAppInfoProvider()
 *   MessageApp.getUserInfoProvider()
 *   MessageApp.getMessageReceiver()
 * </pre>
 */
public class MessageApp {

  /* 与业务逻辑相关的 AppInfo provider */
  private static IAppInfoProvider mAppInfoProvider;

  /* 与用户体系相关的 UserInfo provider */
  private static IUserInfoProvider mUserInfoProvider;

  /* 消息接收器 */
  private static IMessageReceiver mMessageReceiver;

  /**
   * Under the class lock, a null provider is replaced once by a fallback returning namespace 0,
   * empty host and prefix, and logging off, so callers never get null. A later setAppInfoProvider
   * call replaces it.
   */
  public synchronized static IAppInfoProvider getAppInfoProvider() {
    if (mAppInfoProvider == null) {
      /* 避免为空 */
      mAppInfoProvider = new IAppInfoProvider() {

        @Override
        public int getNamespaceId() {
          return 0;
        }

        @Override
        public String getServerHost() {
          return "";
        }

        @Override
        public String getServerPrefix() {
          return "";
        }

        @Override
        public boolean isLogEnable() {
          return false;
        }
      };
    }
    return mAppInfoProvider;
  }

  /**
   * Passing null is allowed; the next get call then installs the fallback again.
   */
  public synchronized static void setAppInfoProvider(IAppInfoProvider provider) {
    mAppInfoProvider = provider;
  }

  /**
   * Same lazy fallback: uid 0, empty token, not logged in, so callers can read user state before
   * any provider is registered.
   */
  public synchronized static IUserInfoProvider getUserInfoProvider() {
    if (mUserInfoProvider == null) {
      /* 避免为空 */
      mUserInfoProvider = new IUserInfoProvider() {

        @Override
        public long getUid() {
          return 0l;
        }

        @Override
        public String getToken() {
          return "";
        }

        @Override
        public boolean isLoggedIn() {
          return false;
        }
      };
    }
    return mUserInfoProvider;
  }

  public synchronized static void setUserInfoProvider(IUserInfoProvider provider) {
    mUserInfoProvider = provider;
  }

  /**
   * Not synchronized and no fallback: getMessageReceiver returns null until a receiver is set.
   */
  public static void setMessageReceiver(IMessageReceiver receiver) {
    mMessageReceiver = receiver;
  }

  public static IMessageReceiver getMessageReceiver() {
    return mMessageReceiver;
  }

}
