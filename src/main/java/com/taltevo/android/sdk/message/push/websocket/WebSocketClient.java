/*
 * Keeps one Jetty WebSocket connection open while the caller wants it, and retries with a backoff
 * after drops. startListener sets the wish flag, schedules a check every second and queues an
 * immediate one. checkConnection weighs that flag, the network and the volatile state, asks the
 * AccessPointProvider for an endpoint and opens the socket. The inner listener moves the state to
 * connected or disconnected. setConnectionState reports each change to the ClientListener and sets
 * a random backoff when a wanted connection drops. Checks, closes and sends share one
 * single-thread executor, so they run one at a time in the order they were queued.
 */
package com.taltevo.android.sdk.message.push.websocket;

import android.content.Context;

import com.taltevo.android.sdk.message.support.Logger;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.RandomGenerator;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.rpc.PduFrame;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.eclipse.jetty.websocket.WebSocket;
import org.eclipse.jetty.websocket.WebSocketClientFactory;

/**
 * 保持 WebSocket 连接，根据连接状态执行重连策略
 */
public class WebSocketClient {

  private Context mContext;

  private ClientListener listener; // websocket own listener

  private WebSocketClientFactory factory; // websocket

  private WebSocket.Connection connection;

  /**
   * Volatile so that caller threads and Jetty callback threads read the latest state; every write
   * goes through the synchronized setConnectionState.
   */
  private volatile ConnectionState connectionState = ConnectionState.disconnected;

  private String tag;

  /**
   * 初始为 false，
   * startListener方法将之设为true
   * stopListener方法和 shutdown 方法将之设为false
   */
  private boolean expectConnected;

  /* 连续尝试重连的次数，（尝试进行 connecting 后自加 1，若 connected 成功，就恢复为 0） */
  private int connectAttemptCount = 0;

  /**
   * Lower and upper bounds passed to RandomGenerator for the delay before the next attempt after a
   * wanted connection drops.
   */
  private int backoffMinMs = 1000;

  private int backoffMaxMs = 5000;

  /**
   * Wall-clock milliseconds before which checkConnection will not start an attempt.
   * setBackoff(Integer.MAX_VALUE) pushes it about 24.8 days ahead, which halts retries until
   * startListener resets it to now.
   */
  private long backoffExpirationTick;

  /**
   * 64 KiB, used as the factory buffer size and as the largest text or binary message each Jetty
   * client accepts.
   */
  private int bufferSize = 65536;

  private Gson gson;

  /*定时任务类*/
  private ScheduledFuture timingFuture;

  /**
   * 提供 WebSocket 连接地址，供 connect 方法进行连接；连接出错时回调 onError
   */
  private AccessPointProvider accessPointProvider;

  /**
   * A single thread, so checks, closes and sends never run at the same time and keep their
   * submission order.
   */
  private ScheduledExecutorService connectionExecutor;

  public WebSocketClient(Context context, String tag) {
    this.mContext = context;
    // For example, tag "push" gives the log tag "WebSocketClient->push".
    this.tag = this.getClass().getSimpleName() + "->" + tag;
    factory = new WebSocketClientFactory();
    try {
      this.factory.setBufferSize(this.bufferSize);
      this.factory.start();
      this.connectionExecutor = Executors.newScheduledThreadPool(1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void outLog(String log) {
    Logger.d(tag, log);
  }

  public void setClientListener(ClientListener listener) {
    this.listener = listener;
  }

  public void setAccessPointProvider(AccessPointProvider accessPointProvider) {
    this.accessPointProvider = accessPointProvider;
  }

  /**
   * 手动将状态转为 offline，关闭连接、关闭 connectionExecutor 线程
   */
  public void shutdown() {
    outLog("Shutdown is called, forcely switch to offline and perform shutdown");
    this.expectConnected = false;
    if (getConnectionState() == ConnectionState.connected) {
      // The close is queued before the executor shuts down, so it still runs, because shutdown
      // lets already queued tasks finish.
      this.connectionExecutor.execute(new Runnable() {
        @Override
        public void run() {
          WebSocketClient.this.outLog("WebSocketClient went to offline state. close connection");
          closeConnection();
        }
      });
    }
    // With the default ScheduledThreadPoolExecutor policy, shutdown also stops the periodic
    // timingChecker. The wait below blocks the caller for at most 5 seconds.
    this.connectionExecutor.shutdown();
    this.outLog("Shutting down connection executor");
    try {
      this.connectionExecutor.awaitTermination(5000L, TimeUnit.MILLISECONDS);
    } catch (InterruptedException ignored) {}
    this.outLog("Connection executor stopped");
  }

  public boolean isConnected() {
    return getConnectionState() == ConnectionState.connected;
  }

  public void startListener() {
    Logger.d(tag, "startListener");
    this.expectConnected = true;

    if (getConnectionState() == ConnectionState.connected) {
      return;
    }
    // A shut-down executor cannot take tasks, so a new one is made, and the old periodic future is
    // dropped with it.
    if (this.connectionExecutor.isShutdown()) {
      this.connectionExecutor = Executors.newScheduledThreadPool(1);
      this.timingFuture = null;
    }
    // Keeps a single periodic checker: the first run is at once, then every 1000 ms.
    if (this.timingFuture == null) {
      this.timingFuture = this.connectionExecutor.scheduleAtFixedRate(timingChecker, 0l, 1000L, TimeUnit.MILLISECONDS);
    }
    // Clears any pending backoff, including the Integer.MAX_VALUE halt, so the next check may
    // connect at once.
    this.setBackoff(0); // backoffExpirationTick = System.currentTimeMillis() + 0
    this.kickConnectionCheck(); // 执行检查连接
  }

  public void stopListener() {
    Logger.d(tag, "stopListener");
    this.expectConnected = false;
    // The periodic checker is cancelled. If connected, the one queued check sees expectConnected
    // false and closes the connection.
    this.stopTimingSchedule();
    if (getConnectionState() != ConnectionState.connected) {
      return;
    }
    this.kickConnectionCheck(); // 执行检查连接
  }

  private synchronized void stopTimingSchedule(){
    if((this.timingFuture != null) && !this.timingFuture.isCancelled()){
      // cancel(false) lets a check that is already running finish.
      this.timingFuture.cancel(false);
      this.timingFuture = null;
    }
  }

  public void kickConnectionCheck() {
    this.connectionExecutor.execute(new Runnable() {
      @Override
      public void run() {
        checkConnection();
      }
    });
  }

  private Runnable timingChecker = new Runnable() {
    @Override
    public void run() {
      WebSocketClient.this.checkConnection();
    }
  };

  /**
   * Runs only on connectionExecutor, either from timingChecker or from kickConnectionCheck.
   */
  private void checkConnection() {
    if (!expectConnected) {
      // 期望没有连接 offline
      if (getConnectionState() == ConnectionState.connected) {
        // 已经连接的话，那就关闭连接
        this.outLog("WebSocketClient went to offline state. close connection");
        this.closeConnection();
      }
      return;
    }

    if (NetHelper.isNetworkConnected(mContext)) {
      //如果没有网络，就不进行链接
      if ((this.timingFuture == null) && (getConnectionState() == ConnectionState.disconnected)) {
        // The checker was stopped in onOpen or when the network was lost. Here it is restarted so
        // a dropped connection is retried every second.
        this.timingFuture = connectionExecutor.scheduleAtFixedRate(timingChecker, 0l, 1000L, TimeUnit.MILLISECONDS);
      }

      // 已断开且退避时间已过，开始连接
      if ((getConnectionState() == ConnectionState.disconnected) && (System.currentTimeMillis() >= backoffExpirationTick)) {

        String endpoint = null;

        if (accessPointProvider != null) {
          endpoint = accessPointProvider.onSuccess();
        }

        if (endpoint != null) {

          this.outLog("Create web socket connection to border " + endpoint);
          // Incremented before the state change, so onConnecting receives 1 on the first attempt.
          // It returns to 0 in the connected branch of setConnectionState.
          connectAttemptCount++;
          setConnectionState(ConnectionState.connecting);
          try {
            // Blocks this executor thread for up to 10 seconds, so queued sends wait behind it.
            connect(new URI(endpoint));
          } catch (Exception ex) {
            this.outLog("Unable to establish notification connection, error = " + ex.getMessage());
            // Because expectConnected is true, this also sets a random 1000–5000 ms backoff before
            // onError reports the failing endpoint.
            setConnectionState(ConnectionState.disconnected);
            if (accessPointProvider != null) {
              accessPointProvider.onError(endpoint);
            }
          }
        } else {
          this.outLog("Server is not configured with access borders. We will cease connect retry until your next login");
          setConnectionState(ConnectionState.disconnected);
          // A null endpoint stops retrying until startListener clears the backoff.
          setBackoff(Integer.MAX_VALUE);
        }
      }
    } else {
      // After this, no periodic check runs until startListener or another kickConnectionCheck
      // queues one.
      this.stopTimingSchedule();
      setConnectionState(ConnectionState.disconnected);
    }

  }

  private void setBackoff(int backoffMs) {
    Logger.d(tag, "setBackoff, backoffMs = " + backoffMs);
    backoffExpirationTick = System.currentTimeMillis() + backoffMs;
  }

  private void setRandomBackoff() {
    // For example, with a draw of 3200 the next attempt is allowed 3.2 seconds from now.
    backoffExpirationTick = System.currentTimeMillis()
        + RandomGenerator.getRandomNumberBetween(this.backoffMinMs, this.backoffMaxMs);
    Logger.d(tag, "setRandomBackoff = " + backoffExpirationTick);
  }

  private void connect(URI uri) throws Exception {
    Logger.e(tag, "connect to WebSocket:" + uri.toString() + "-------------------------");

    Logger.addMessageLog("WebSocketClient -> connect to WebSocket:" + uri.toString());

    // A fresh Jetty client is made for each attempt. The connected state is set by
    // WebSocketListener.onOpen, not here.
    org.eclipse.jetty.websocket.WebSocketClient wsClient = factory.newWebSocketClient();
    wsClient.setMaxBinaryMessageSize(this.bufferSize);
    wsClient.setMaxTextMessageSize(this.bufferSize);

    Future<WebSocket.Connection> future = wsClient.open(uri, new WebSocketListener());
    try {
      this.connection = future.get(10, TimeUnit.SECONDS);
    } catch (TimeoutException e) {
      // Cancels the pending open and rethrows, so checkConnection marks the state disconnected and
      // calls onError.
      future.cancel(true);
      throw e;
    }
  }

  public void sendPduFrame(PduFrame gPhoneMessage) {
    // A null frame is ignored. The Gson instance is created once, on first use, and reused after
    // that.
    if (gPhoneMessage == null) {
      return;
    }
    if (gson == null) {
      this.gson = GsonHelper.newGson();
    }

    String message = gson.toJson(gPhoneMessage);
    sendWebSocketMessage(message);
  }

  public void sendWebSocketMessage(final String message) {
    this.outLog("sendWebSocketMessage " + message);

    Logger.addMessageLog("WebSocketClient -> sendWebSocketMessage:\n" + message);

    // Queued behind any pending checks. If no connection exists when the task runs, the message is
    // not sent, and an IOException is only logged.
    this.connectionExecutor.execute(new Runnable() {
      @Override
      public void run() {
        if (null != connection) {
          try {
            connection.sendMessage(message);
          } catch (IOException ignored) {
            outLog("sendMessage() encountered IO exception. message: " + message);
          }
        }
      }
    });
  }

  private ConnectionState getConnectionState() {
    Logger.d(tag, "getConnectionState = " + this.connectionState);
    return this.connectionState;
  }

  private synchronized void setConnectionState(ConnectionState newState) {

    // Repeating the current state does nothing, so listeners hear of each transition once.
    if (getConnectionState() == newState) {
      return;
    }

    this.connectionState = newState;

    switch (newState) {
      case disconnected:
        outLog("Connection state -> disconnected");

        if (listener != null) {
          listener.onDisconnected();
        }

        // The backoff applies only while a connection is wanted; after stopListener or shutdown, a
        // drop schedules nothing.
        if (expectConnected) {
          setRandomBackoff();
        }
        break;
      case connecting:
        outLog("Connection state -> connecting, attempt count: " + connectAttemptCount);

        if (listener != null) {
          listener.onConnecting(this.connectAttemptCount);
        }
        break;
      case connected:
        outLog("Connection state -> connected");

        if (listener != null) {
          listener.onConnected();
        }

        connectAttemptCount = 0;
        break;
    }
  }

  /**
   * The null check makes repeated calls harmless, since shutdown, checkConnection and onClose may
   * each close the connection.
   */
  private void closeConnection() {
    Logger.i(tag, "closeConnection -------------------------");
    if (null != this.connection) {
      this.connection.close();
      this.connection = null;
    }
  }

  enum ConnectionState {
    // 三种链接状态 1、断开   2、链接中  3、链接成功
    disconnected, connecting, connected
  }

  /**
   * Its callbacks run on Jetty threads, not on connectionExecutor.
   */
  private class WebSocketListener implements WebSocket.OnTextMessage {

    public WebSocketListener() {
    }

    @Override
    public void onOpen(WebSocket.Connection connection) {
      outLog("Connection is open");

      Logger.addMessageLog("<font color='#007bb0'>" + WebSocketClient.class.getSimpleName() + " -> Connection is open</font>");

      // Once open, the per-second checker is no longer needed; checkConnection or startListener
      // starts it again after a drop.
      setConnectionState(ConnectionState.connected);
      // websocket 已经成功连接，停止定时检查
      stopTimingSchedule();
    }

    @Override
    public void onClose(int closeCode, String message) {
      outLog("Connection is closed. close code: " + closeCode + ", message: " + message);

      Logger.addMessageLog("<font color='#D10000'>" + WebSocketClient.class.getSimpleName() + " -> Connection is closed. " +
              "close code: " + closeCode + ", message: " + message + "</font>");

      // Clearing the connection first means later sends are skipped rather than written to a
      // closed socket.
      closeConnection();
      setConnectionState(ConnectionState.disconnected);

      if ((expectConnected) && (timingFuture == null)) { //不是手动关闭连接，自动打开下次连接
        // When the connection is still wanted, startListener reschedules the checker. Its zero
        // backoff replaces the random one just set, so reconnection is tried at once.
        startListener();
      }
    }

    @Override
    /*函数用于处理服务端返回的消息接口*/
    public void onMessage(String data) {
      outLog("onMessage: " + data);

      Logger.addMessageLog(WebSocketClient.class.getSimpleName() + " -> onMessage: " + data);

      if (listener != null) {
        listener.onMessage(data); //返回内容给 listener
      }
    }
  }

  /**
   * 连接状态
   */
  public interface ClientListener {

    /**
     * disconnected 状态时执行
     */
    public void onDisconnected();

    /**
     * connecting 状态时执行
     */
    public void onConnecting(int attemptCount);

    /**
     * connected 状态时执行
     */
    public void onConnected();

    /**
     * 收到消息时执行
     */
    public void onMessage(String jsonStr);
  }

  /**
   * onSuccess is asked for an endpoint URI string on each attempt. Returning null halts retries,
   * and onError receives an endpoint whose connect failed.
   */
  public interface AccessPointProvider {
    /**
     * 获取连接地址
     */
    String onSuccess();
    /**
     * 连接出错
     */
    void onError(String endpoint);
  }

}
