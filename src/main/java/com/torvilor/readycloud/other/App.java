/*
 * Application base that starts APIGuard and builds the Dagger AppComponent when the process is
 * created, exposing both through static getters. APIGuard is initialized first, with this object
 * as its callback for certificate checks, log messages and the initialization result. The
 * component is assigned afterwards, so getComponent() returns null until onCreate has run. The
 * certificate callback validates the presented chain against the platform's default trust
 * managers.
 */
package com.torvilor.readycloud.other;

import android.app.Application;
import android.util.Log;

import com.talradex.APIGuard;
import com.torvilor.readycloud.R;
import com.torvilor.readycloud.di.AppComponent;
import com.torvilor.readycloud.di.DaggerAppComponent;
import com.torvilor.readycloud.di.ModelModule;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class App  extends Application implements APIGuard.InitializationCallback{

  /**
   * Static so that services and other classes can reach it through getComponent(); it is assigned
   * in onCreate.
   */
  private static AppComponent component;

  /**
   * Created when the class loads, before onCreate, so getApiGuard() never returns null. It only
   * becomes initialized in initApiGuard.
   */
  private static final APIGuard apiGuard = new APIGuard();


  public static AppComponent getComponent() { return component; }

  @Override
  public void onCreate() {
    super.onCreate();
    initApiGuard();
    component = buildComponent();
  }

  public static APIGuard getApiGuard()
  {
    return apiGuard;
  }
  public void initApiGuard()
  {
    apiGuard.initialize(this, this, R.raw.netgearandroid, 2,"rcprod");
  }


  @Override
  public void checkCertificates( List<Certificate> certificates, String hostname) throws IOException {
    Log.d("Check certificate", "host");
    if (certificates == null || certificates.isEmpty()) {
      return;
    }
    // Copies the list into an array for checkServerTrusted. Any entry that is not X509 aborts with
    // IOException rather than being skipped.
    X509Certificate[] chain = new X509Certificate[certificates.size()];
    for (int i = 0; i < chain.length; i++) {
      Certificate certificate = certificates.get(i);
      if (!(certificate instanceof X509Certificate)) {
        throw new IOException("Unsupported certificate type for " + hostname);
      }
      chain[i] = (X509Certificate) certificate;
    }
    try {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory use the platform's default trusted CA store.
      factory.init((KeyStore) null);
      for (TrustManager trustManager : factory.getTrustManagers()) {
        // Only the first X509TrustManager is consulted, and checkServerTrusted throws on a chain
        // it rejects. chain[0] is the leaf certificate, and its key algorithm, such as "RSA", is
        // passed as the auth type.
        if (trustManager instanceof X509TrustManager) {
          ((X509TrustManager) trustManager).checkServerTrusted(chain, chain[0].getPublicKey().getAlgorithm());
          return;
        }
      }
    } catch (GeneralSecurityException e) {
      // Trust failures are rethrown as IOException, the only checked type this callback declares.
      throw new IOException("Certificate not trusted for " + hostname, e);
    }
    // Reached only when the factory returns no X509TrustManager at all.
    throw new IOException("No trust manager available for " + hostname);
  }

  @Override
  public void log(String msg) {
    Log.d("Apiguard log message", msg);
  }


  @Override
  public void onInitializationSuccess() {
    Log.d("","InitializationSucess");
  }

  @Override
  public void onInitializationFailure(String message) {
    Log.d("","initializationFailure");
  }



  /**
   * Protected, so a subclass can override it to supply a different component. The ModelModule
   * receives the application context.
   */
  protected AppComponent buildComponent() {
    return DaggerAppComponent.builder()
        .modelModule(new ModelModule(getApplicationContext()))
        .build();
  }

}
