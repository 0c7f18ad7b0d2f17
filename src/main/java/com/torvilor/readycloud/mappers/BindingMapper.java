/*
 * Converts data-layer Device, Share and File models into their presentation view objects. Each
 * list method allocates an ArrayList sized to the input, walks the input in order and hands each
 * element to a single-item transform. Output index i therefore always matches input index i.
 * Devices and shares also pass a Context to the view object constructor; files do not.
 */
package com.torvilor.readycloud.mappers;

import android.content.Context;

import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.data.model.Share;
import com.torvilor.readycloud.presentation.model.DeviceVO;
import com.torvilor.readycloud.presentation.model.FileVO;
import com.torvilor.readycloud.presentation.model.ShareVO;

import java.util.ArrayList;
import java.util.List;

abstract public class BindingMapper {
  private static DeviceVO transform(Context context, Device device) {
    return new DeviceVO(context, device);
  }

  private static ShareVO transform(Share share, Context ctx) {
    return new ShareVO(share, ctx);
  }

  /**
   * Accepts a list of any Device subtype. A null list throws NullPointerException at size(), and
   * an empty list yields an empty result.
   */
  public static List<DeviceVO> transformDevices(Context ctx, List<? extends Device> deviceList) {
    ArrayList<DeviceVO> deviceVOList = new ArrayList<>(deviceList.size());
    for (Device device : deviceList) {
      deviceVOList.add(transform(ctx, device));
    }
    return deviceVOList;
  }

  public static List<ShareVO> transformShares(List<Share> shares, Context ctx) {
    ArrayList<ShareVO> shareVOs = new ArrayList<>(shares.size());
    for (Share share : shares) {
      shareVOs.add(transform(share, ctx));
    }
    return shareVOs;
  }

  /**
   * Reuses the public single-file transform below, so both paths build FileVOs the same way.
   */
  public static List<FileVO> transformFiles(List<File> files) {
    ArrayList<FileVO> fileVOs = new ArrayList<>(files.size());
    for (File file : files) {
      fileVOs.add(transform(file));
    }
    return fileVOs;
  }

  public static FileVO transform(File file) {
    return new FileVO(file);
  }
}
