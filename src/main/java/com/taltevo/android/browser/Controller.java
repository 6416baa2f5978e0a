/*
 * A process-wide singleton that pools WebPage objects and reference-counts native event sources
 * whose events are broadcast to web pages. createPage hands out a pooled or new page and records
 * it in activePages. recycle takes it back, resets it, and either keeps it for reuse or destroys
 * it. When the last active page is recycled, history versions are cleared. controlEventListener
 * adjusts a per-event counter, created lazily by getCounter, and starts or stops the event source
 * depending on whether the count is positive.
 */
package com.taltevo.android.browser;

import android.view.View;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.event.BaseEvent;
import com.taltevo.android.browser.event.EventConfig;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;
import java.util.UUID;

public class Controller {
    /**
     * Pool limit: with 5 pages already pooled, a sixth recycled page is destroyed instead of kept.
     */
    private static final int MAX_RECYCLE_PAGE = 5;

    /**
     * Idle pages waiting for reuse, taken last-in first-out; activePages holds pages handed out
     * and not yet recycled.
     */
    private Stack<WebPage> webPages = new Stack<WebPage>();
    private ArrayList<WebPage> activePages = new ArrayList<WebPage>();
    private HashMap<String, EventListenerCounter> eventListenerCounter = new HashMap<String, EventListenerCounter>();

    private static Controller sController;

    public synchronized static Controller get() {
        if (sController == null) {
            sController = new Controller();
        }
        return sController;
    }

    public void preloadWebPage(){
        // Only fills an empty pool. createPage registers the page as active, then recycle
        // immediately moves it into the pool, so one idle page with a ready WebView remains. If no
        // other page is active, that recycle also clears history versions.
        if(webPages == null || webPages.isEmpty()
                ){

            ELog.e(Controller.class.getSimpleName(), "preloadWebPage()");
            WebPage page = createPage();
            MyWebView myWebView = new MyWebView(TaltevoApp.getContext());
            myWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            myWebView.setId(UUID.randomUUID().hashCode());
            page.init(myWebView);
            recycle(page);
        }
    }

    private Controller() {

    }

    public WebPage createPage() {
        WebPage page;
        if (webPages.isEmpty()) {
            page = new WebPage();
        } else {
            page = webPages.pop();
        }

        // Only recycle pushes onto the pool and it never pushes null, so this is a fallback.
        if (page == null) {
            page = new WebPage();
        }

        activePages.add(page);
        return page;
    }

    public void recycle(WebPage page) {
        // Removal happens before the null check, so recycle(null) still reaches the empty-pages
        // check below.
        activePages.remove(page);
        if (page != null) {
            page.recycle();
            if(webPages.size()< MAX_RECYCLE_PAGE) {
                webPages.push(page);
            } else {
                page.destroy();
            }
        }

        // Runs whenever recycling leaves no page in use, including the recycle done by
        // preloadWebPage.
        if (activePages.size() == 0) {
            VersionController.get(TaltevoApp.getContext()).clearHistoryVersion();
        }
    }

    /**
     * action is a delta, for example +1 to register and -1 to unregister. Two +1 calls followed by
     * one -1 leave the count at 1, so listening continues. startListen or stopListen is called
     * again on every update, not only on transitions, and the count may go below zero.
     */
    public void controlEventListener(String name, int action) {
        EventListenerCounter counter = getCounter(name);
        if (counter != null && counter.event != null) {
            counter.count += action;
            if (counter.count > 0) {
                counter.event.startListen();
            } else {
                counter.event.stopListen();
            }
        }
    }

    private EventListenerCounter getCounter(String name) {
        EventListenerCounter counter = null;
        // Names unknown to EventConfig yield null and nothing is cached.
        if (EventConfig.containsName(name)) {
            counter = eventListenerCounter.get(name);
            if(counter == null){
                counter = new EventListenerCounter();
                counter.event = EventConfig.createEvent(name, TaltevoApp.getContext());
                if(counter.event != null){
                    counter.event.setOnEventListener(new BaseEvent.OnEventListener(){

                        @Override
                        public void onEvent(BaseEvent event) {
                            JSONObject json = event.createJson();
                            // Goes to the pages active at the moment the event fires, not those
                            // active when listening started.
                            sendEvent(json);
                        }
                    });
                }
                // The counter is cached even when createEvent returned null, so creation is not
                // retried and controlEventListener ignores that name from then on.
                eventListenerCounter.put(name, counter);
            }
        }
        return counter;
    }

    /**
     * Has the side effect of creating and caching the event without starting it.
     */
    public BaseEvent getEvent(String name) {
        EventListenerCounter counter = getCounter(name);
        if(counter != null){
            return counter.event;
        }
        return null;
    }

    public void sendEvent(JSONObject json) {
        for (WebPage page : activePages) {
            page.sendEvent(json);
        }
    }

    private class EventListenerCounter {
        int count;
        BaseEvent event;
    }
}
