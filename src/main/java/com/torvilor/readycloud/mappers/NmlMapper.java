/*
 * Maps parsed NML responses into the app's Device, Share and ReadyCloudError models, creating them
 * through the ModelFabric. For a given user name, a share's access is looked up in the CIFS and
 * AFP user lists, and the Access constant declared earlier in the enum is kept. A home folder
 * comes either from the user whose email matches or, without an email, from the response's single
 * user.
 */
package com.torvilor.readycloud.mappers;

import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.data.model.ModelFabric;
import com.torvilor.readycloud.data.model.ReadyCloudError;
import com.torvilor.readycloud.data.model.Share;
import com.torvilor.readycloud.data.network.common.Error;
import com.torvilor.readycloud.data.network.nml.Get_S;
import com.torvilor.readycloud.data.network.nml.NetProtocol;
import com.torvilor.readycloud.data.network.nml.User;

import java.util.ArrayList;
import java.util.List;

abstract public class NmlMapper {
  public static Device transform(com.torvilor.readycloud.data.network.nml.Device nmlDevice,
                                 ModelFabric fabric) {
    Device device = fabric.newDevice();
    device.setReadyCloudId(nmlDevice.getId());
    device.setSerial(nmlDevice.getSerial());
    device.setAlias(nmlDevice.getAlias());
    device.setModelAndFirmware(nmlDevice.getModel(), nmlDevice.getFirmwareVersion());
    // getOwner() must not return null here, or this line throws NullPointerException.
    device.setOwnerEmail(nmlDevice.getOwner().getEmail());
    device.setOnline(nmlDevice.isOnline());
    device.setUniqueName(nmlDevice.getUsername());
    return device;
  }

  public static ArrayList<Device> transformDevices(List<com.torvilor.readycloud.data.network.nml.Device> nmlDevices,
                                                   ModelFabric fabric) {
    ArrayList<Device> devices = new ArrayList<>(nmlDevices.size());
    for (com.torvilor.readycloud.data.network.nml.Device nmlDevice : nmlDevices) {
      devices.add(transform(nmlDevice, fabric));
    }
    return devices;
  }

  /**
   * Returns Disabled when the protocol is absent or no user name matches ignoring case; only the
   * first match counts. valueOf throws IllegalArgumentException if the access string is not
   * exactly an Access constant name.
   */
  private static Share.Access getAccessWithProtocol(NetProtocol netProtocol, String name) {
    Share.Access access = Share.Access.Disabled;
    if (netProtocol != null) {
      for (User user : netProtocol.getUserList()) {
        if (user.getName().equalsIgnoreCase(name)) {
          access = Share.Access.valueOf(user.getAccess());
          break;
        }
      }
    }
    return access;
  }

  private static Share transform(com.torvilor.readycloud.data.network.nml.Share nmlShare,
                                 String name, ModelFabric fabric) {
    Share share = fabric.newShare();
    share.setName(nmlShare.getPropertyList().getName());
    share.setComment(nmlShare.getPropertyList().getComment());
    share.setPath(nmlShare.getPropertyList().getPath());
    String volType = nmlShare.getPropertyList().getType();
    // Only a type of exactly "readonly" calls setReadyDR. A null type or any other type leaves the
    // share unchanged.
    if(volType != null && volType.equals("readonly")) {
      share.setReadyDR();
    }
    if (name != null) {
      Share.Access cifsAccess = getAccessWithProtocol(nmlShare.getProtocolsList().getCifs(), name);
      Share.Access afpAccess = getAccessWithProtocol(nmlShare.getProtocolsList().getAfp(), name);
      // compareTo on enums compares declaration order, so the earlier-declared constant wins. For
      // example, a name absent from CIFS gives Disabled, which is then compared against the AFP
      // result. When both are equal, afpAccess is taken, which is the same value.
      share.setAccess(cifsAccess.compareTo(afpAccess) < 0 ? cifsAccess : afpAccess);
    } else {
      // With no user name, ReadWrite is set without reading either protocol list.
      share.setAccess(Share.Access.ReadWrite);
    }
    return share;
  }

  public static ArrayList<Share> transformShares(List<com.torvilor.readycloud.data.network.nml.Share> nmlShares, String name,
                                                 ModelFabric fabric) {
    ArrayList<Share> shares = new ArrayList<>(nmlShares.size());
    for (com.torvilor.readycloud.data.network.nml.Share nmlShare : nmlShares) {
      shares.add(transform(nmlShare, name, fabric));
    }
    return shares;
  }

  public static ReadyCloudError transform(Error error) {
    // The third ReadyCloudError argument is always null from this mapper.
    return new ReadyCloudError(error.getCode(), error.getDetails(), null);
  }

  public static Share transformHomeFolder(Get_S get_s, ModelFabric fabric, String email) {
    Share homeShare = fabric.newShare();
    // Uses only the first user whose email matches ignoring case. If none matches, the fabric's
    // new share is returned with none of the setters below called.
    if (email != null) {
      for (User user : get_s.getUserCollection()) {
        if (user.getEmail().equalsIgnoreCase(email)) {
          homeShare.setName(user.getEmail());
          homeShare.setPath(user.getHomeDirectory());
          homeShare.setHomeFolder();
          break;
        }
      }
    } else {
      User user = get_s.getUser();
      homeShare.setName(user.getEmail());
      // Only this branch prefixes "/data" to the home directory; for example, "/u1" becomes
      // "/data/u1".
      homeShare.setPath("/data" + user.getHomeDirectory());
      homeShare.setHomeFolder();
    }
    return homeShare;
  }


}
