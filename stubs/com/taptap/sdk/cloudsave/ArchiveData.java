// Stand-in for a TapTap cloud save archive (cloudsave.ArchiveData); it also holds the saved bytes.
package com.taptap.sdk.cloudsave;

public final class ArchiveData {

    private final String uuid, fileId;
    private final ArchiveMetadata meta;
    final byte[] data;
    private final long createdTime, modifiedTime;

    ArchiveData(String uuid, String fileId, ArchiveMetadata meta, byte[] data,
                long createdTime, long modifiedTime) {
        this.uuid = uuid;
        this.fileId = fileId;
        this.meta = meta;
        this.data = data;
        this.createdTime = createdTime;
        this.modifiedTime = modifiedTime;
    }

    public String getUuid() {
        return uuid;
    }

    public String getFileId() {
        return fileId;
    }

    public String getName() {
        return meta.name;
    }

    public String getSummary() {
        return meta.summary;
    }

    public String getExtra() {
        return meta.extra;
    }

    public int getPlaytime() {
        return meta.playtime;
    }

    /** The saved data's size in bytes. */
    public int getSaveSize() {
        return data.length;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }
}
