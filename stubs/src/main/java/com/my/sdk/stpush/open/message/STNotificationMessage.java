/* Stand-in for the ST push SDK (com.my.sdk.stpush.open.message): a push shown as a notification. */
package com.my.sdk.stpush.open.message;

public class STNotificationMessage {
}
