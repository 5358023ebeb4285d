/*
 * Downloads one firmware file over HTTP, checks it by MD5, records it in the database and moves
 * the device's upgrade status along the way. run acts only when the status is 1 and sets it to 2.
 * It skips the download when a recorded file for the same URL and MD5 still checks out on disk.
 * Any failure deletes the partial file and sets status 4, which a following task reads to decide
 * whether to go on. The download runs on the calling thread.
 */
package com.velravik.firmupgrade.upgrader.Phone2Dev.runnable;

import android.content.Context;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.db.FirmwaveFileEntity;
import com.velravik.firmupgrade.util.FirmUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Description :手机到设备 - 下载固件文件
 */

public class DownloadRunnable implements Runnable {
    private String mUrl;
    private String mMd5;
    private String mFileDir;
    private String mFilePath;
    private String mDevId;
    private String mFileName;
    private Context mContext;

    public DownloadRunnable(Context context, String devId, String url, String md5, String fileName) {
        this.mUrl = url;
        this.mMd5 = md5;
        this.mContext = context;
        this.mDevId = devId;
        this.mFileName = fileName;
        // Both the directory and the target path come from FirmUtil, and the path is built from
        // the file name passed in.
        this.mFileDir = FirmUtil.generateFirmFileDir();
        this.mFilePath = FirmUtil.generateFirmFilePath(mFileName);
    }

    @Override
    public void run() {
        //如果当前设备的状态还是待升级(1)，就开始尝试进入下载阶段(2)
        if (FirmUpgradeDao.getDevUpgradeStatus(mContext, mDevId) != 1) {
            // Any status other than 1, such as 2 or 4, ends the task without downloading.
            return;
        } else {
            // 即使当前设备已经处于下载状态，这里也只是简单更新一下时间戳
            if (FirmUpgradeDao.getDevUpgradeStatus(mContext, mDevId) != 2)
                FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 2, System.currentTimeMillis());
            else
                FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 2, FirmUpgradeDao.getDevUpgradeTime(mContext, mDevId));
            //检查数据库是否存在有该文件
            boolean haveFile = checkFile(mUrl, mMd5);
            //现在开始下载阶段
            if (!haveFile) {
                // Reached only when no verified local copy exists, so a stale file at the target
                // path is removed before writing.
                prepareFiles(mFilePath, mFileDir);
                download(mFilePath, mUrl, mMd5);
            }
        }
    }

    /**
     * Deletes any existing file at the target path and creates the firmware directory, so the
     * FileOutputStream in download can open the path.
     */
    private void prepareFiles(String filePath, String fileDir) {
        File oldFile = new File(filePath);
        if (oldFile.exists()) {
            oldFile.delete();
        }
        File file = new File(fileDir);
        if (!oldFile.exists()) {
            file.mkdirs();
        }
    }

    private void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Description :检查固件文件是否存在 存在本地副本，返回true
     */
    private boolean checkFile(String url, String md5) {
        FirmwaveFileEntity firmwaveFileEntity = FirmUpgradeDao.queryFirmwaveFile(mContext, url, md5);
        // A missing record, or a record without a path, counts as no copy and sends run into a
        // fresh download.
        if (firmwaveFileEntity != null && firmwaveFileEntity.filePath != null) {
            return FirmUtil.checkFileIfExistAndCorrect(firmwaveFileEntity.filePath, md5);//检查文件是否存在且正确
        }
        return false;
    }

    private void download(String filePath, String url, String md5) {
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            File file = new File(filePath);
            os = new FileOutputStream(file);
            URL uri = new URL(url);
            conn = (HttpURLConnection) uri.openConnection();
            conn.connect();
            if (conn.getResponseCode() == 200) {
                // getContentLength gives -1 when the server sends no length, and the check below
                // accepts that as complete.
                int total = conn.getContentLength();
                is = conn.getInputStream();

                byte[] buff = new byte[1024];
                int tmp = 0;
                int count = 0;

                // Copies the body in 1024-byte chunks while counting bytes; for example, a
                // 2500-byte body arrives as reads of 1024, 1024 and 452, giving count 2500.
                while ((tmp = is.read(buff)) != -1) {
                    count += tmp;
                    os.write(buff, 0, tmp);
                }
                // With a known length, a short body fails here (say 1500 of 2048 bytes after a
                // dropped connection); the file is then deleted and the status set to 4.
                if (total < 0 || count == total) {
                    if (FirmUtil.checkIfExist(filePath)) {
                        if (FirmUtil.checkFileMd5(filePath, md5)) {
                            // Recording the url, MD5, name and path lets checkFile on a later run,
                            // and UpgradeRunnable's queryFirmwaveFile, find this file.
                            FirmUpgradeDao.updateFirmFile(mContext, mUrl, mMd5, mFileName, mFilePath);
                            //文件下载成功
                            if (FirmUpgradeDao.getDevUpgradeStatus(mContext, mDevId) != 2) {
                                FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 2, System.currentTimeMillis());
                            } else {
                                FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 2, FirmUpgradeDao.getDevUpgradeTime(mContext, mDevId));
                            }
                        } else {
                            deleteFile(filePath);
                            FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 4, System.currentTimeMillis());
                        }
                    } else {
                        deleteFile(filePath);
                        FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 4, System.currentTimeMillis());
                    }
                } else {
                    deleteFile(filePath);
                    FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 4, System.currentTimeMillis());
                }
            } else {
                // A non-200 response marks failure without reading the body.
                FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 4, System.currentTimeMillis());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            downloadError();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            downloadError();
        } catch (IOException e) {
            e.printStackTrace();
            downloadError();
        } finally {
            // Runs on every path, including after downloadError; close failures are only printed,
            // so they never change the recorded status.
            if (conn != null)
                conn.disconnect();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Description :下载失败时处理
     */
    private void downloadError() {
        // Shared by all three exception handlers: removes what was written to mFilePath and marks
        // the device failed.
        deleteFile(mFilePath);
        FirmUpgradeDao.updateDevUpgradeStatus(mContext, mDevId, 4, System.currentTimeMillis());
    }
}
