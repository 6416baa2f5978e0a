/*
 * Keeps the current community in memory and in an MMKV store named "community" as JSON, read
 * lazily on first access. Registered listeners are told on the main thread when it changes.
 * Callers set it from a model, from an id looked up in the community cache, or together with a
 * matching address through setCurrentAndUpdateAddress, which ties it to AddressHelper. The two
 * public static fields are plain shared state, set and read without locking.
 */
package com.taltevo.android.modual.address.standard;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.community.CommunityInfoDTO;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * The community the user is in now, kept across starts; listeners hear when it changes. Also holds
 * the nearest community found at start-up and whether the server wants it looked for.
 */
public class CommunityHelper {

    private static final String KEY_CURRENT_COMMUNITY = "key_current_community";

    /**
     * The community found nearest to the device at start-up; null until one is found.
     */
    public static CommunityInfoDTO nearbyCommunity;

    /**
     * Whether the server wants the nearest community looked for at start-up.
     */
    public static boolean autoSearchNearestCommunityFlag;

    /**
     * Guarded by its own monitor, separate from the class lock that guards the current community.
     */
    private static final List<OnCommunityChangedListener> sListeners = new ArrayList<>();
    private static CommunityModel sCurrent;
    /**
     * Guards the one-time load. After it, sCurrent is the only source, even if the store changes.
     */
    private static boolean sLoaded;

    public interface OnCommunityChangedListener {
        void onCommunityChanged();
    }

    private static MMKV mmkv() {
        return MMKV.mmkvWithID("community");
    }

    public static synchronized CommunityModel getCurrent() {
        if (!sLoaded) {
            sLoaded = true;
            try {
                // Any failure to read or parse leaves no current community.
                sCurrent = GsonHelper.fromJson(mmkv().decodeString(KEY_CURRENT_COMMUNITY, null), CommunityModel.class);
            } catch (Exception e) {
                sCurrent = null;
            }
        }
        return sCurrent;
    }

    /**
     * These getters return null when there is no current community. The boxed types carry that
     * null, unlike AddressHelper.getAddressId, which gives 0.
     */
    public static Long getCommunityId() {
        CommunityModel current = getCurrent();
        return current == null ? null : current.getId();
    }

    public static String getCommunityName() {
        CommunityModel current = getCurrent();
        return current == null ? null : current.getName();
    }

    public static Byte getCommunityType() {
        CommunityModel current = getCurrent();
        return current == null ? null : current.getType();
    }

    /**
     * Copies only id, name, alias and community type from the DTO; a null DTO gives null.
     */
    public static CommunityModel wrap(CommunityInfoDTO dto) {
        if (dto == null) {
            return null;
        }
        CommunityModel model = new CommunityModel();
        model.setId(dto.getId());
        model.setName(dto.getName());
        model.setAliasName(dto.getAliasName());
        model.setType(dto.getCommunityType());
        return model;
    }

    public static void setCurrent(CommunityModel communityModel) {
        setCurrent(communityModel, true);
    }

    /**
     * Stores the community as current (null clears it); listeners are told of a change only when
     * notify is set.
     */
    public static void setCurrent(CommunityModel communityModel, boolean notify) {
        boolean changed;
        synchronized (CommunityHelper.class) {
            CommunityModel old = getCurrent();
            // Equal JSON means no change. Setting an equal model again rewrites the store but
            // tells nobody.
            changed = old == null ? communityModel != null
                    : communityModel == null || !GsonHelper.toJson(old).equals(GsonHelper.toJson(communityModel));
            sCurrent = communityModel;
            if (communityModel == null) {
                mmkv().removeValueForKey(KEY_CURRENT_COMMUNITY);
            } else {
                mmkv().encode(KEY_CURRENT_COMMUNITY, GsonHelper.toJson(communityModel));
            }
        }
        // Listeners are told only on a real change with the flag set, but memory and the store are
        // updated either way.
        if (changed && notify) {
            notifyChanged();
        }
    }

    public static void setCurrent(Long communityId) {
        setCurrent(communityId, true);
    }

    /**
     * Makes the community with that id current, with what the community cache knows of it.
     */
    public static void setCurrent(Long communityId, boolean notify) {
        // findModel makes an id-only model when the cache lacks the id, so an unknown id still
        // becomes current; a null id clears the current community.
        setCurrent(findModel(TaltevoApp.getContext(), communityId), notify);
    }

    public static void setCurrentAndUpdateAddress(Context context, Long communityId) {
        setCurrentAndUpdateAddress(context, findModel(context, communityId));
    }

    /**
     * Makes the community current and, with it, the first of the user's addresses in that community
     * (none when no address of the user is there).
     */
    public static void setCurrentAndUpdateAddress(Context context, CommunityModel communityModel) {
        // Takes the first cached address whose community list contains the id, in AddressCache
        // order. A null model or id leaves the address cleared.
        AddressModel address = null;
        if (communityModel != null && communityModel.getId() != null) {
            for (AddressModel model : AddressCache.getAll(context)) {
                if (containsCommunity(model, communityModel.getId())) {
                    address = model;
                    break;
                }
            }
        }
        // When the address changed, its listeners are told and the community listeners are not;
        // otherwise the community listeners are told of a community change. For example, switching
        // to community 7, where cached address A belongs, while B is current moves the address to
        // A, so only address listeners fire.
        boolean addressChanged = AddressHelper.setCurrent(address);
        setCurrent(communityModel, !addressChanged);
    }

    /**
     * True when there is a current community and the community cache holds it.
     */
    public static boolean isCurrentCommunityValid(Context context) {
        Long id = getCommunityId();
        // The current community counts only while the cache still has it, so one set from an
        // id-only model for an uncached id is not valid.
        return id != null && CommunityCache.getCommunityModelById(context, id) != null;
    }

    public static void addOnCommunityChangedListener(OnCommunityChangedListener listener) {
        synchronized (sListeners) {
            if (listener != null && !sListeners.contains(listener)) {
                sListeners.add(listener);
            }
        }
    }

    public static void removeOnCommunityChangedListener(OnCommunityChangedListener listener) {
        synchronized (sListeners) {
            sListeners.remove(listener);
        }
    }

    /**
     * Falls back to a model carrying just the id, whose name, alias and type stay null.
     */
    private static CommunityModel findModel(Context context, Long communityId) {
        if (communityId == null) {
            return null;
        }
        CommunityModel model = CommunityCache.getCommunityModelById(context, communityId);
        if (model == null) {
            model = new CommunityModel();
            model.setId(communityId);
        }
        return model;
    }

    /**
     * Parses the JSON list on every call. A parse failure or a null list means the address is not
     * in the community.
     */
    private static boolean containsCommunity(AddressModel model, Long communityId) {
        try {
            List<CommunityInfoDTO> communities = GsonHelper.fromJson(model.getCommunityInfoListJson(),
                    new TypeToken<List<CommunityInfoDTO>>() {}.getType());
            if (communities != null) {
                for (CommunityInfoDTO dto : communities) {
                    // Compares boxed ids with equals, called on the given id, which callers have
                    // checked is not null.
                    if (dto != null && communityId.equals(dto.getId())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void notifyChanged() {
        TaltevoApp.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                List<OnCommunityChangedListener> listeners;
                synchronized (sListeners) {
                    // Takes a snapshot so listeners can unregister themselves while being called.
                    listeners = new ArrayList<>(sListeners);
                }
                for (OnCommunityChangedListener listener : listeners) {
                    listener.onCommunityChanged();
                }
            }
        });
    }
}
