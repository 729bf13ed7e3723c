/*
 * Keeps the logged-in user's devices in memory, read from the local database and reused until a
 * new device is saved or the manager is released. Every lookup starts from getActiveDevices, which
 * keeps only entries with status 0, and getRootDevices narrows those to entries with parent id 0.
 * The non-root entries are the extra address records that bindToAddress creates. unbind resets a
 * device and its child, tells the server when needed, then drops the singleton so the next
 * getInstance reloads from the database.
 */
package com.daltadex.button.model;

import com.google.gson.Gson;
import com.daltadex.button.EventCenter;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.account.TrackPreferences;
import com.daltadex.button.bt.BtManager;
import com.daltadex.button.database.DeviceDao;
import com.daltadex.button.network.ServerApiController;
import com.daltadex.button.network.ServiceUrls;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.utils.StringLibrary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备管理者
 *
 */
public class DeviceManager {

    private static DeviceManager instance;
    /**
     * Shared by every lookup; null or empty means the next loadDevices call queries the database
     * again. The entries are the same objects callers receive, so edits to a returned device show
     * up in later lookups even before update is called.
     */
    private DeviceModel[] cachedDevices;

    private DeviceDao store;

    private DeviceManager() {
        super();
        store = new DeviceDao();
    }

    /**
     * Created lazily on first call; after release, the next call builds a new manager whose cache
     * is empty.
     */
    public static DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }

        return instance;
    }

    public static void release() {
        if (instance != null) {
            instance.close();
        }
        instance = null;
    }

    /**
     * Drops the cached devices; the store stays open, so a screen still holding this manager
     * reads the devices again instead of failing.
     */
    private void close() {
        cachedDevices = null;
    }

    /**
     * Searches active devices only, so once unbind sets status 1 the device is no longer found
     * here; returns null when nothing matches.
     */
    public DeviceModel findById(long deviceId) {
        DeviceModel result = null;
        List<DeviceModel> devices = getActiveDevices();
        if (devices.size() == 0) {
            return result;
        }

        for (DeviceModel d : devices) {
            if (d.getId() == deviceId) {
                result = d;
                break;
            }
        }
        return result;
    }

    /**
     * Compares addresses ignoring case, among active devices only; returns null when none match.
     */
    public DeviceModel findByBtAddress(String mac) {
        DeviceModel result = null;
        List<DeviceModel> devices = getActiveDevices();
        if (devices.size() == 0) {
            return result;
        }

        for (DeviceModel d : devices) {
            if (d.getBtAddress().equalsIgnoreCase(mac)) {
                result = d;
                break;
            }
        }
        return result;
    }

    /**
     * Saves the parent first, then a second record with its name, key, firmware, owner and dog id
     * but the other address, and the parent's id as its parent id; findChildByParentId finds it
     * later and getRootDevices leaves it out.
     */
    public void bindToAddress(DeviceModel device, String btAddress) {
        save(device);

        DeviceModel child = new DeviceModel();
        child.setName(device.getName());
        child.setAuthenKey(device.getAuthenKey());
        child.setBtAddress(btAddress);
        child.setFirmwareVersion(device.getFirmwareVersion());
        child.setMasterUid(device.getMasterUid());
        child.setParentId(device.getId());
        child.setDogId(device.getDogId());

        save(child);
    }

    /**
     * Example: the cache holds id 5 with address A; a new model with id 0 and address A takes id 5
     * and replaces that cache slot, so the database write targets the existing row. The address
     * match here is case-sensitive.
     */
    public boolean save(DeviceModel device) {
        if (device.getId() == 0) {// reuse the id of a cached device with the same address
            loadDevices();
            if (cachedDevices != null) {
                for (int i = 0; i < cachedDevices.length; i++) {
                    DeviceModel d = cachedDevices[i];
                    if (d.getBtAddress().equals(device.getBtAddress())) {
                        device.setId(d.getId());
                        cachedDevices[i] = device;
                        break;
                    }
                }
            }
        }

        // Still 0 means no cached device had this address; dropping the cache makes the next read
        // include the new row.
        if (device.getId() == 0) {// new
            cachedDevices = null;
        }

        boolean result = store.save(device);
        ServerLogger.i(device.toString());
        return result;
    }

    /**
     * Searches root devices only, so a child record with the same dog id is never returned.
     */
    public DeviceModel findByDogId(long dogId) {
        DeviceModel result = null;
        List<DeviceModel> devices = getRootDevices();
        if (devices.size() == 0) {
            return result;
        }

        for (DeviceModel d : devices) {
            if (d.getDogId() == dogId) {
                result = d;
                break;
            }
        }

        return result;
    }

    /**
     * Writes by id without touching the cache.
     */
    public boolean update(DeviceModel device) {
        return store.updateById(device);
    }

    /**
     * 获取灯光剩余时间(秒)
     *
     * @param device
     */
    public int getLightRemainingSeconds(DeviceModel device) {
        long openTime = device.getLightOpenTime();
        long now = System.currentTimeMillis();
        // Negative once the light time has passed; the int cast happens after dividing by 1000.
        long duration = device.getLightTimeDuration() - (now - openTime);
        return (int) (duration / 1000);
    }

    /**
     * Does nothing for an id that is missing or already unbound, because findById sees active
     * devices only.
     */
    public void unbind(long deviceId) {
        DeviceModel device = findById(deviceId);
        if (device == null) {
            return;
        }

        // The server is told only when a network auth code is present; the unbind flag is added
        // only for network-bound devices, and a failing put is ignored.
        if (!StringLibrary.isEmpty(device.getNetworkAuthCode())) {
            ServerApiController controller = ServerApiController.getInstance();
            JSONObject params = controller.createBaseParams();
            try {
                if (device.isNetworkAuthenBind()) {
                    params.put("unbind", 1);
                }
                params.put("auth_code", device.getNetworkAuthCode());
            } catch (Exception e) {
            }
            controller.doByJson(3, ServiceUrls.deviceBindUrl, params, new ResultLogListener(this));
        }

        TrackPreferences.getInstance().clearTrackPrefs();

        BtManager.getInstance().disconnect();
        // Status 1 hides the device from every active lookup; the network and light fields are
        // cleared so a later bind starts blank.
        device.setStatus(1);
        device.setNetworkAuthCode(null);
        device.setNetworkAuthenBind(0);
        device.setLightFlag(0);
        device.setLightColor(0);
        device.setLightOpenTime(0);
        update(device);

        // The child lookup ignores status, so the child is reset even if it is already inactive.
        DeviceModel childDevice = findChildByParentId(device.getId());
        if (childDevice != null) {
            childDevice.setStatus(1);
            childDevice.setNetworkAuthCode(null);
            childDevice.setNetworkAuthenBind(0);
            childDevice.setLightFlag(0);
            childDevice.setLightColor(0);
            childDevice.setLightOpenTime(0);
            update(childDevice);
        }
        // 销毁管理者实例
        release();
        // Sent after release with the id and dog id cast to int; a listener that calls getInstance
        // gets a fresh manager that rereads the database.
        EventCenter.sendEvent(7, (int) device.getId(),
                (int) device.getDogId());
    }

    /**
     * Returns the cache when it has entries; otherwise it queries the database by the current user
     * id and caches the Gson-parsed array. A null query result returns null and leaves the cache
     * as it was. An empty result is cached but queried again on the next call.
     */
    public DeviceModel[] loadDevices() {
        DeviceModel[] ret = null;
        if (cachedDevices != null && cachedDevices.length > 0) {
            ret = cachedDevices;
        } else {
            String masterUid = LoginManager.getInstance().getUserIdString();
            JSONArray json = store.queryByMasterUid(masterUid);
            if (json == null) {
                return ret;
            }
            cachedDevices = new Gson().fromJson(json.toString(),
                    DeviceModel[].class);
            ret = cachedDevices;
        }

        return ret;
    }

    /**
     * Scans all cached devices whatever their status and returns the first whose parent id
     * matches; a parent id of 0 would match the first root entry.
     */
    public DeviceModel findChildByParentId(long parentId) {
        loadDevices();
        if (cachedDevices != null) {
            for (DeviceModel d : cachedDevices) {
                if (parentId == d.getParentId()) {
                    return d;
                }
            }
        }

        return null;
    }

    /**
     * Reuses or reloads the cache, then keeps entries with status 0; the list is new on each call
     * but its devices are shared with the cache.
     */
    public List<DeviceModel> getActiveDevices() {
        loadDevices();
        List<DeviceModel> ret = new ArrayList<>();
        if (cachedDevices != null) {
            for (DeviceModel d : cachedDevices) {
                if (d.getStatus() == 0) {
                    ret.add(d);
                }
            }
        }

        return ret;
    }

    public boolean hasDevices() {
        return getActiveDevices().size() > 0;
    }

    public List<DeviceModel> getRootDevices() {
        List<DeviceModel> tmp = getActiveDevices();

        List<DeviceModel> ret = new ArrayList<>();
        for (DeviceModel d : tmp) {
            if (d.getParentId() == 0) {
                ret.add(d);
            }
        }

        return ret;
    }

    /**
     * 获取当前管理的设备
     */
    public DeviceModel getCurrentDevice() {
        // Resolves the current dog id to its active root device, or null if it has none.
        return findByDogId(LoginManager.getInstance().getCurrentDogId());
    }
}
