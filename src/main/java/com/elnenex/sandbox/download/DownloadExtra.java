/*
 * Plain holder for a download's expected size, hash inputs and the linked game and task ids.
 */
package com.elnenex.sandbox.download;

public class DownloadExtra {

    public int type;
    public long fileLength; // 文件大小

    public int hashSize; // 参与hash的数据大小

    public String headMd5;
    public String tailCrc;

    public int gameId; // 关联的游戏id
    public int taskId; // 关联的下载表id
}
