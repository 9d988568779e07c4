// Stand-in for TapTap cloud save (cloudsave.TapTapCloudSave): keeps each account's archives, with
// the bytes read from dataPath, in memory for the life of the process. Covers are not kept.
package com.taptap.sdk.cloudsave;

import com.taptap.sdk.cloudsave.internal.TapCloudSaveCallback;
import com.taptap.sdk.cloudsave.internal.TapCloudSaveRequestCallback;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class TapTapCloudSave {

    /** Error codes: nobody signed in, no such archive, data file unreadable. */
    static final int NEED_LOGIN = 401, NOT_FOUND = 404, BAD_FILE = 400;

    /** openId to (uuid to archive), in order of creation. */
    private static final Map<String, Map<String, ArchiveData>> saves = new HashMap<>();
    private static TapCloudSaveCallback status;

    private TapTapCloudSave() {}

    public static void registerCloudSaveCallback(TapCloudSaveCallback cb) {
        status = cb;
    }

    public static void createArchive(ArchiveMetadata meta, String dataPath, String coverPath,
                                     TapCloudSaveRequestCallback cb) {
        Map<String, ArchiveData> mine = mine(cb);
        byte[] data = mine == null ? null : read(dataPath, cb);
        if (data == null) return;
        long now = System.currentTimeMillis();
        ArchiveData a = new ArchiveData(UUID.randomUUID().toString(), UUID.randomUUID().toString(),
                meta, data, now, now);
        mine.put(a.getUuid(), a);
        cb.onArchiveCreated(a);
    }

    /** Replaces the archive's metadata and bytes; the new bytes get a fresh fileId. */
    public static void updateArchive(String uuid, ArchiveMetadata meta, String dataPath,
                                     String coverPath, TapCloudSaveRequestCallback cb) {
        Map<String, ArchiveData> mine = mine(cb);
        ArchiveData old = find(mine, uuid, cb);
        byte[] data = old == null ? null : read(dataPath, cb);
        if (data == null) return;
        ArchiveData a = new ArchiveData(uuid, UUID.randomUUID().toString(), meta, data,
                old.getCreatedTime(), System.currentTimeMillis());
        mine.put(uuid, a);
        cb.onArchiveUpdated(a);
    }

    public static void getArchiveList(TapCloudSaveRequestCallback cb) {
        Map<String, ArchiveData> mine = mine(cb);
        if (mine != null) cb.onArchiveListResult(new ArrayList<>(mine.values()));
    }

    public static void getArchiveData(String uuid, String fileId, TapCloudSaveRequestCallback cb) {
        ArchiveData a = find(mine(cb), uuid, cb);
        if (a == null) return;
        if (a.getFileId().equals(fileId)) cb.onArchiveDataResult(a.data);
        else cb.onRequestError(NOT_FOUND, "no file " + fileId + " in archive " + uuid);
    }

    public static void deleteArchive(String uuid, TapCloudSaveRequestCallback cb) {
        Map<String, ArchiveData> mine = mine(cb);
        ArchiveData a = find(mine, uuid, cb);
        if (a == null) return;
        mine.remove(uuid);
        cb.onArchiveDeleted(a);
    }

    /** The signed-in account's archives, or null (both callbacks told) when nobody is signed in. */
    private static Map<String, ArchiveData> mine(TapCloudSaveRequestCallback cb) {
        TapTapAccount acc = TapTapLogin.getCurrentTapAccount();
        if (acc == null) {
            if (status != null) status.onResult(NEED_LOGIN);
            cb.onRequestError(NEED_LOGIN, "not signed in");
            return null;
        }
        Map<String, ArchiveData> m = saves.get(acc.getOpenId());
        if (m == null) saves.put(acc.getOpenId(), m = new LinkedHashMap<>());
        return m;
    }

    /** Null when mine is null (already answered) or has no such uuid (answered here). */
    private static ArchiveData find(Map<String, ArchiveData> mine, String uuid,
                                    TapCloudSaveRequestCallback cb) {
        if (mine == null) return null;
        ArchiveData a = mine.get(uuid);
        if (a == null) cb.onRequestError(NOT_FOUND, "no archive " + uuid);
        return a;
    }

    private static byte[] read(String path, TapCloudSaveRequestCallback cb) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            byte[] b = new byte[(int) new File(path).length()];
            in.readFully(b);
            return b;
        } catch (IOException e) {
            cb.onRequestError(BAD_FILE, "cannot read " + path + ": " + e.getMessage());
            return null;
        }
    }
}
