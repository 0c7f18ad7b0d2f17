// Stands in for Fabric's Kit (io.fabric.sdk.android): a service started through Fabric.with.
package io.fabric.sdk.android;

/**
 * This stub has no generic parameter and no abstract members, while Fabric's Kit declares
 * getIdentifier, getVersion and doInBackground.
 */
public abstract class Kit {
}
