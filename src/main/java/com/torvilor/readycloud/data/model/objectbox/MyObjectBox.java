/*
 * Assembles the ObjectBox model for the four entities and returns a store builder with each
 * entity's info registered. getModel describes entities, properties, indexes and relations,
 * pairing each numeric id with a long uid. These ids must agree with the ones in the generated
 * underscore classes; for example, FileImpl_ uses entity id 4 and property ids 1 to 9. builder
 * runs getModel first and then adds each EntityInfo instance.
 */
package com.torvilor.readycloud.data.model.objectbox;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

  public static BoxStoreBuilder builder() {
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.entity(MediaDataImpl_.__INSTANCE);
    builder.entity(DeviceImpl_.__INSTANCE);
    builder.entity(ShareImpl_.__INSTANCE);
    builder.entity(FileImpl_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // The last ids name the highest ones in use: entity 4 is FileImpl and index 4 is FileImpl's
    // parentId index. The relation id is 0 because no standalone relations are declared, only
    // to-one relation properties.
    modelBuilder.lastEntityId(4, 8761034680610617061L);
    modelBuilder.lastIndexId(4, 7583792413738884263L);
    modelBuilder.lastRelationId(0, 0L);

    // MediaDataImpl
    ModelBuilder.EntityBuilder mediaDataImplBuilder = modelBuilder.entity("MediaDataImpl");
    // Last property id 5 is bucketName. The type codes follow the Java types seen in the
    // underscore classes: 6 for long, 9 for String, 5 for int and 1 for boolean.
    mediaDataImplBuilder.id(1, 628963026492498610L).lastPropertyId(5, 320956545522497094L);
    mediaDataImplBuilder.flags(1);
    mediaDataImplBuilder.property("cacheId", 6).id(1, 7668059496006513909L).flags(5);
    mediaDataImplBuilder.property("filePath", 9).id(2, 6858412797416738958L).flags(2048).indexId(1, 240428615352169325L);
    mediaDataImplBuilder.property("mimeType", 9).id(3, 1957981661530793280L);
    mediaDataImplBuilder.property("dateAdded", 5).id(4, 2876631467397030104L).flags(4);
    mediaDataImplBuilder.property("bucketName", 9).id(5, 320956545522497094L);
    mediaDataImplBuilder.entityDone();

    // DeviceImpl
    ModelBuilder.EntityBuilder deviceImplBuilder = modelBuilder.entity("DeviceImpl");
    // Property ids run 1 to 6 and 8 to 10 with no 7, and are not listed in id order;
    // lastPropertyId must still name the highest, 10.
    deviceImplBuilder.id(2, 4946604153261544719L).lastPropertyId(10, 304392187431728203L);
    deviceImplBuilder.flags(1);
    deviceImplBuilder.property("cacheId", 6).id(1, 884779697673522647L).flags(5);
    deviceImplBuilder.property("readyCloudId", 6).id(2, 5114453484106582309L).flags(4);
    deviceImplBuilder.property("alias", 9).id(3, 7508764749869412127L);
    deviceImplBuilder.property("firmwareVersion", 9).id(4, 1931518829943802581L);
    deviceImplBuilder.property("model", 9).id(5, 8613021431483002320L);
    deviceImplBuilder.property("serial", 9).id(6, 1195847121905531394L);
    deviceImplBuilder.property("online", 1).id(9, 120327587753527647L).flags(4);
    deviceImplBuilder.property("uniqueName", 9).id(10, 304392187431728203L);
    deviceImplBuilder.property("ownerEmail", 9).id(8, 609465601150732876L);
    deviceImplBuilder.entityDone();

    // ShareImpl
    ModelBuilder.EntityBuilder shareImplBuilder = modelBuilder.entity("ShareImpl");
    shareImplBuilder.id(3, 2154251919196166435L).lastPropertyId(8, 7582660964323235675L);
    shareImplBuilder.flags(1);
    shareImplBuilder.property("cacheId", 6).id(1, 2291823459680427204L).flags(5);
    shareImplBuilder.property("name", 9).id(2, 1627593044735231629L);
    shareImplBuilder.property("comment", 9).id(3, 7005917374230699941L);
    shareImplBuilder.property("path", 9).id(4, 8219795727825904718L);
    shareImplBuilder.property("homeFolder", 1).id(6, 7864689523628263488L).flags(4);
    shareImplBuilder.property("isReadyDR", 1).id(8, 7582660964323235675L).flags(4);
    shareImplBuilder.property("access", 5).id(7, 2157669750102029775L).flags(2);
    // Type 11 with a target entity and a name makes this a to-one relation column to DeviceImpl
    // through ownerDevice, backed by index 2.
    shareImplBuilder.property("ownerDeviceId", "DeviceImpl", "ownerDevice", 11).id(5, 8044737137811487156L).flags(1548).indexId(2, 4443694877357238439L);
    shareImplBuilder.entityDone();

    // FileImpl
    ModelBuilder.EntityBuilder fileImplBuilder = modelBuilder.entity("FileImpl");
    fileImplBuilder.id(4, 8761034680610617061L).lastPropertyId(9, 5996086653798180017L);
    fileImplBuilder.flags(1);
    fileImplBuilder.property("cacheId", 6).id(1, 4513990104568836884L).flags(5);
    fileImplBuilder.property("readyCloudDeviceId", 6).id(2, 9001684433656936278L).flags(4);
    fileImplBuilder.property("name", 9).id(3, 1807492593533359994L);
    fileImplBuilder.property("folder", 1).id(4, 6057921721049313955L).flags(4);
    fileImplBuilder.property("creationDate", 9).id(5, 2974352758333323546L);
    fileImplBuilder.property("size", 6).id(6, 2514275233936960276L).flags(4);
    fileImplBuilder.property("isRootFolder", 1).id(7, 7894357143927501550L).flags(4);
    fileImplBuilder.property("path", 9).id(8, 427626968413946641L).flags(2048).indexId(3, 7300099148031589699L);
    // Relation from FileImpl to itself through parent, the column FileImpl_ builds both of its
    // relations on; its index id 4 is the one lastIndexId names.
    fileImplBuilder.property("parentId", "FileImpl", "parent", 11).id(9, 5996086653798180017L).flags(1548).indexId(4, 7583792413738884263L);
    fileImplBuilder.entityDone();

    // Serialized model bytes, handed to the BoxStoreBuilder constructor in builder.
    return modelBuilder.build();
  }
}
