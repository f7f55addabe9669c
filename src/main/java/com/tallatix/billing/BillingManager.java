/*
 * Keeps in-app billing state in static fields shared with the listener classes. startSetup builds
 * the helper with the embedded public key and hands it a SetupListener; InventoryListener and
 * PurchaseListener later set isPro and inventoryChecked. startSetup must run before purchasePro,
 * which uses helper unchecked, while handleActivityResult returns false until a helper exists.
 */
package com.tallatix.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class BillingManager {

  static com.android.b.a.e helper;
  private static String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyMMaJNySMN6wF3OZ/Cv8SyWIbg0/XxJaiB9Aybtj3geAIm4Nc"
      + "/LMeSj7Os28avzGl7WqU/CC6IbNcJFvwGMBjTqrHvq/JXT00W0ysJULbi4xEqk19Z0f6wmYx/BnqWYInF6aW7GELQIhy7k8wS5EaZFnGRzVwi2RFnnfhcQYSWyQ/KYyHgaQBS3X/cRRo1uLXMdaVT9JrCMS6L4"
      + "btpjJ/gnTKDv5FtgjX1EDVmM1vFKbD1n/kKfKTn1Xrm+ROMqFyNzPdARQ/DVOMqBKyRUSIkpccps0OHOxygwfsiglgd+N4Whq3tSECYh51T+tdPbKH+Ukz8Nf1umhUNiV7H7UMQIDAQAB";
  public static boolean isPro = false;
  public static boolean inventoryChecked = false;

  static int setupRetries;

  static com.android.b.a.k inventoryListener = new InventoryListener();
  private static com.android.b.a.i purchaseListener = new PurchaseListener();

  public static void purchasePro(Activity activity) {
    helper.a(activity, "pro", "inapp", purchaseListener, "");
  }

  public static void startSetup(Context context) {
    inventoryChecked = false;
    // Each setup allows three inventory retries; InventoryListener decrements this after
    // scheduling each one.
    setupRetries = 3;
    helper = new com.android.b.a.e(context, publicKey);
    helper.a(new SetupListener());
  }

  public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    if (helper == null) {
      return false;
    } else {
      return helper.a(requestCode, resultCode, data);
    }
  }
}
