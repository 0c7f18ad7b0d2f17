/*
 * Turns file-system listing nodes into File models for one folder of one device. The public list
 * method maps each node in order through the private single-node transform. That transform gets a
 * fresh File from the ModelFabric, copies the node's fields, and builds the full path from the
 * parent path and the node name.
 */
package com.torvilor.readycloud.mappers;

import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.data.model.ModelFabric;
import com.torvilor.readycloud.data.network.xml.fs.Node;
import com.torvilor.readycloud.other.utils.PathUtils;

import java.util.ArrayList;

abstract public class FSMapper {
  public static ArrayList<File> transform(ArrayList<Node> fsNodes, long readyCloudDeviceId,
                                          String parentPath, ModelFabric fabric) {
    ArrayList<File> files = new ArrayList<>(fsNodes.size());
    for (Node fsNode : fsNodes) {
      files.add(transform(fsNode, readyCloudDeviceId, parentPath, fabric));
    }
    return files;
  }

  private static File transform(Node fsNode, long readyCloudDeviceId, String parentPath, ModelFabric fabric) {
    File file = fabric.newFile();
    file.setName(fsNode.getName());
    // Only a type of exactly "d" marks a folder; any other value yields a plain file, and a null
    // type throws.
    file.setFolder(fsNode.getType().equals("d"));
    file.setCreationDate(fsNode.getCreationDate());
    file.setSize(fsNode.getSize());
    file.setReadyCloudDeviceId(readyCloudDeviceId);
    // Reads the name set above, so the name must be set before the path. For example, parentPath
    // "/photos" and name "a.jpg" are joined by PathUtils.concat.
    file.setPath(PathUtils.concat(parentPath, file.getName()));
    return file;
  }
}
