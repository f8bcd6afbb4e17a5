/*
 * Holds one download as public fields: the app's identity and version, its source URL and
 * destination paths, byte progress, a state code from the STATE_ constants and an error code from
 * the ERROR_STATE_ constants. Records pass between components as a Parcelable, so writeToParcel
 * and CREATOR.createFromParcel must move the same fields in the same order. isOnErrorState groups
 * a subset of the error codes, and toString dumps the fields into one string. The two full
 * constructors fill overlapping sets of fields, and any field a constructor skips keeps its
 * default.
 */
package com.elnenex.sandbox.download;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadRecord implements Parcelable {

    /**
     * Initial hashSize for a record built with the no-arg constructor; both full constructors and
     * createFromParcel overwrite it.
     */
    public static final int DEFAULT_HASHSIZE = 10;

    /**
     * file 下载状态
     */
    /** 初始化*/
    public static final int STATE_INIT = 0x000;

    /** 下载状态*/
    public static final int STATE_DOWNLOADING = 0x001;
    /** 暂停*/
    public static final int STATE_PAUSE = 0x002;
    /** 下载完成*/
    public static final int STATE_COMPLETE = 0x003;


    /** 错误*/
    public static final int STATE_ERROR = 0x004;
    /** 安装*/
    public static final int STATE_INSTALLING = 0x005;
    /** 解压*/
    public static final int STATE_EXTRACTING = 0x006;
    /** 排队 */
    public static final int STATE_QUEUE = 0x007;
    /** 等待下载*/
    public static final int STATE_PENDING = 0x008;
    /** 停止下载*/
    public static final int STATE_STOP = 0x009;


    /**
     * Lies outside the 0 to 9 range of the STATE_ codes above, so it matches none of those states.
     */
    public static final int STATE_DEFAULT = -1;

    /**
     * APP_TYPE and PACKET_TYPE equal the two values documented for the type field below: 0 for a
     * normal app download and 1 for a package.
     */
    public static final int APP_TYPE = 0;
    public static final int PACKET_TYPE = 1;
    public static final int VIEW_TYPE = -1;

    /** 游戏播放类型 0:除插件游戏外其他游戏类型 1:纯插件游戏 2:纯html游戏*/
    public static final int PLAY_TYPE_NONE_GAME = 0;
    public static final int PLAY_TYPE_ONLY_PKG = 1;
    public static final int PLAY_TYPE_ONLY_HTML = 2;

    /** 下载没问题，没出错*/
    public static final int ERROR_STATE_NO_ERROR = 0x064;

    /** 下载异常*/
    public static final int ERROR_STATE_WIFI_INTERRUPT = 0x0c8;
    /**
     * In decimal, the ERROR_STATE_ constants are 100, 200 to 201, 300 to 305, 400 to 401, 501 and
     * 900, so the codes are grouped by hundreds.
     */
    public static final int ERROR_STATE_WRONG_STATUS_CODE = 0x0c9;

    /** 重试中*/
    public static final int ERROR_STATE_RETRYING = 0x12c;
    /** 重试失败*/
    public static final int ERROR_STATE_RETRY_FAILED = 0x12d;
    /** 重试网络不可用*/
    public static final int ERROR_STATE_RETRY_NETWORK_UNAVAILABLE = 0x12e;
    /** 磁盘空间不足*/
    public static final int ERROR_STATE_DOWNLOAD_STORAGE_NOT_ENOUGH = 0x12f;
    /** 存储错误*/
    public static final int ERROR_STATE_DOWNLOAD_STORAGE_ERROR = 0x130;
    /** 下载资源错误*/
    public static final int ERROR_STATE_DOWNLOAD_CONTENT_ERROR = 0x131;

    /** 解压失败*/
    public static final int ERROR_STATE_EXTRACT_FAILED = 0x190;
    /**安装失败 */
    public static final int ERROR_STATE_INSTALL_FAILED = 0x191;
    /**解压空间不足 */
    public static final int ERROR_STATE_EXTRACT_STORAGE_NOT_ENOUGH = 0x1f5;
    /**程序运行错误 */
    public static final int ERROR_STATE_OTHER_ERROR = 0x384;

    public static final String DOWNLOAD_RECORD = "download_record";
    public static final String DOWNLOAD_STATE = "state";

    public static final String KEY_ITEM_GAME_ICON = "gameIcon";
    /**
     * 需要下载游戏的ID
     */
    public int gameId;
    /**
     * 下载APP的ID
     */
    public int id;
    /**
     * APP的名称
     */
    public String appName;
    /**
     * 包名
     */
    public String pkgName;
    /**
     * 版本名字
     */
    public String versionName;

    /** 游戏分库分类*/
    public String category;

    /**
     * 版本号
     */
    public int versionCode;
    /**
     * 下载地址
     */
    public String appUrl;
    /**
     * 储存地址
     */
    public String appDestPath;

    /**
     * 游戏的图标地址
     */
    public String appIconUrl;

    /**
     * 游戏图标目标路径
     */
    public String appIconDestPath;
    /**
     * 签名信息
     */
    public String signature;
    /**
     * 游戏类型
     */
    public int gameType;
    /**
     * 已经下载的字节数
     */
    public long downloadedBytes;
    /**
     * 下载文件的总大小（字节）
     */
    public long fileLength;
    /**
     * 下载状态
     */
    public int downloadState;
    /**
     * 错误状态
     */
    public int errorState;

    /**
     * 下载安装时间
     */
    public long timestamp;
    /**
     * 版本描述
     */
    public String versionUpdateDesc;
    /**
     * 是否安装完成
     */
    public boolean isInstalled;
    /**
     * 安装描述信息
     */

    public String isInstalledDesc;

    /**
     * 下载速度
     */
    public long downloadSpeed = 0;

    /**
     * 下载类型 0：应用，正常下载 1：下载包
     */
    public int type;

    /**游戏模块 */
    public String chId;

    /**
     * 是否为默认模块
     */
    public int isDefaultCh = 0;

    /**大于当前游戏id的最大id*/
    public int oldGameId;

    /**
     * headMd5 and tailCrc start as empty strings, the same value the DownloadHashUtils helpers
     * return when there is nothing to hash or hashing fails. A constructor given null replaces
     * that default with null.
     */
    public String headMd5 = "";

    public String tailCrc = "";

    public int hashSize = DEFAULT_HASHSIZE;

    /**
     * isDownSuccess is not written to the parcel, so a record rebuilt by CREATOR always has false
     * here. The same holds for downloadSpeed, which comes back as 0.
     */
    public boolean isDownSuccess = false;


    /**
     * Reads only errorState. It returns true for seven error codes, and false for NO_ERROR,
     * WIFI_INTERRUPT, RETRYING, DOWNLOAD_CONTENT_ERROR, EXTRACT_FAILED, INSTALL_FAILED and any
     * other value. For example, 0x12d (RETRY_FAILED) gives true and 0x131 (DOWNLOAD_CONTENT_ERROR)
     * gives false.
     */
    public boolean isOnErrorState(){
        return this.errorState == ERROR_STATE_EXTRACT_STORAGE_NOT_ENOUGH
                ||this.errorState == ERROR_STATE_RETRY_NETWORK_UNAVAILABLE
                ||this.errorState == ERROR_STATE_RETRY_FAILED
                ||this.errorState == ERROR_STATE_WRONG_STATUS_CODE
                ||this.errorState == ERROR_STATE_OTHER_ERROR
                ||this.errorState == ERROR_STATE_DOWNLOAD_STORAGE_ERROR
                ||this.errorState == ERROR_STATE_DOWNLOAD_STORAGE_NOT_ENOUGH;
    }

    /**
     * Zero means the parcel carries no file descriptors; every value written is a primitive or a
     * string.
     */
    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * Lists every instance field, including downloadSpeed and isDownSuccess, which the parcel
     * leaves out.
     */
    @Override
    public String toString() {
        return "DownloadRecord [gameId=" + gameId + ", id=" + id + ", pkgName=" + pkgName + ", appName=" + appName
                + ", versionName=" + versionName + ", versionCode=" + versionCode + ", appUrl=" + appUrl
                + ", appDestPath=" + appDestPath + ", appIconUrl=" + appIconUrl + ", appIconDestPath=" + appIconDestPath
                + ", signature=" + signature + ", gameType=" + gameType + ", category=" + category + ", downloadedBytes=" + downloadedBytes
                + ", fileLength=" + fileLength + ", downloadState=" + downloadState + ", errorState=" + errorState + ", timestamp=" + timestamp
                + ", versionUpdateDesc=" + versionUpdateDesc + ", isInstalled=" + isInstalled + ", isInstalledDesc="
                + isInstalledDesc + ", downloadSpeed=" + downloadSpeed + ", type=" + type + ", chId=" + chId + ", oldGameId="
                + oldGameId + ", headMd5=" + headMd5 + ", tailCrc=" + tailCrc + ", hashSize=" + hashSize + ", isDefaultCh=" + isDefaultCh + ", isDownSuccess=" + isDownSuccess + "]";
    }

    /**
     * Parcel data carries no field names, so reads depend only on position. These 28 writes must
     * keep the same order and types as the reads in createFromParcel. To add a field, insert its
     * write and its read at matching positions, or every later read shifts into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gameId);
        dest.writeInt(id);
        dest.writeString(pkgName);
        dest.writeString(appName);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeString(appUrl);
        dest.writeString(appDestPath);
        dest.writeString(appIconUrl);
        dest.writeString(appIconDestPath);
        dest.writeString(signature);
        dest.writeInt(gameType);
        dest.writeString(category);
        dest.writeLong(downloadedBytes);
        dest.writeLong(fileLength);
        dest.writeInt(downloadState);
        dest.writeInt(errorState);
        dest.writeLong(timestamp);
        dest.writeString(versionUpdateDesc);
        // The boolean is stored as a byte, 1 for true and 0 for false; the reader treats only 1 as
        // true.
        dest.writeByte((byte) (isInstalled ? 1 : 0));
        dest.writeString(isInstalledDesc);
        dest.writeInt(type);
        dest.writeString(chId);
        dest.writeInt(isDefaultCh);
        dest.writeInt(oldGameId);
        dest.writeString(headMd5);
        dest.writeString(tailCrc);
        dest.writeInt(hashSize);
    }

    /**
     * Leaves every field at its default: empty hash strings, hashSize 10, numbers and flags 0 or
     * false, other strings null. createFromParcel relies on this and then assigns fields one by
     * one.
     */
    public DownloadRecord(){}

    /**
     * The parameters follow neither field order nor parcel order; for example, pkgName comes
     * before appName and id sits near the end, so callers must match this list exactly. This form
     * sets timestamp but leaves chId null and isDefaultCh and oldGameId at 0. isInstalled,
     * isInstalledDesc and downloadSpeed also keep their defaults.
     */
    public DownloadRecord(int gameId, String pkgName, String appName, String versionName, int versionCode, String appUrl,
                          String appDestPath, String appIconUrl, String appIconDestPath, String signature, long downloadedBytes, long fileLength,
                          int downloadState, int errorState, long timestamp, int gameType, String category, int type, String versionUpdateDesc, int id, String headMd5,String tailCrc, int hashSize) {
        this.gameId = gameId;
        this.pkgName = pkgName;
        this.appName = appName;
        this.appUrl = appUrl;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.appDestPath = appDestPath;
        this.appIconUrl = appIconUrl;
        this.appIconDestPath = appIconDestPath;
        this.signature = signature;
        this.downloadedBytes = downloadedBytes;
        this.fileLength = fileLength;
        this.downloadState = downloadState;
        this.errorState = errorState;
        this.timestamp = timestamp;
        this.gameType = gameType;
        this.category = category;
        this.type = type;
        this.versionUpdateDesc = versionUpdateDesc;
        this.id = id;
        this.headMd5 = headMd5;
        this.tailCrc = tailCrc;
        this.hashSize = hashSize;
    }

    /**
     * Unlike the form above, this one takes chId, isDefaultCh and oldGameId but no timestamp,
     * which stays 0. Several int and long parameters sit at different positions than in the other
     * form, so a call written for one form can still compile against the other with values landing
     * in the wrong fields.
     */
    public DownloadRecord(int gameId, String pkgName, String appName, String versionName, int versionCode, String appUrl,
                          String appDestPath, String appIconUrl, String appIconDestPath, String signature, long downloadedBytes, long fileLength,
                          int downloadState, int errorState, int gameType, String category, int type, String versionUpdateDesc, int id,String chId,int isDefaultCh,int oldGameId, String headMd5,String tailCrc, int hashSize) {
        this.gameId = gameId;
        this.pkgName = pkgName;
        this.appName = appName;
        this.appUrl = appUrl;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.appDestPath = appDestPath;
        this.appIconUrl = appIconUrl;
        this.appIconDestPath = appIconDestPath;
        this.signature = signature;
        this.downloadedBytes = downloadedBytes;
        this.fileLength = fileLength;
        this.downloadState = downloadState;
        this.errorState = errorState;
        this.gameType = gameType;
        this.category = category;
        this.type = type;
        this.versionUpdateDesc = versionUpdateDesc;
        this.id = id;
        this.chId = chId;
        this.isDefaultCh = isDefaultCh;
        this.oldGameId = oldGameId;
        this.headMd5 = headMd5;
        this.tailCrc = tailCrc;
        this.hashSize = hashSize;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild records from a Parcel.
     */
    public static final Parcelable.Creator<DownloadRecord> CREATOR = new Parcelable.Creator<DownloadRecord>() {

        @Override
        public DownloadRecord createFromParcel(Parcel source) {
            DownloadRecord record = new DownloadRecord();
            record.gameId = source.readInt();
            record.id = source.readInt();
            record.pkgName = source.readString();
            record.appName = source.readString();
            record.versionName = source.readString();
            record.versionCode = source.readInt();
            record.appUrl = source.readString();
            record.appDestPath = source.readString();
            record.appIconUrl = source.readString();
            record.appIconDestPath = source.readString();
            record.signature = source.readString();
            record.gameType = source.readInt();
            record.category = source.readString();
            record.downloadedBytes = source.readLong();
            record.fileLength = source.readLong();
            record.downloadState = source.readInt();
            record.errorState = source.readInt();
            record.timestamp = source.readLong();
            record.versionUpdateDesc = source.readString();
            record.isInstalled = source.readByte() == 1 ? true : false;
            record.isInstalledDesc = source.readString();
            record.type = source.readInt();
            record.chId = source.readString();
            record.isDefaultCh = source.readInt();
            record.oldGameId = source.readInt();
            record.headMd5 = source.readString();
            record.tailCrc = source.readString();
            record.hashSize = source.readInt();
            return record;
        }

        @Override
        public DownloadRecord[] newArray(int size) {
            // Used when a Parcel unpacks arrays of records; every entry starts as null.
            return new DownloadRecord[size];
        }
    };
}
