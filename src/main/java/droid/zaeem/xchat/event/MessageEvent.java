/*
 * The id field is static, so all instances share one value.
 */
package droid.zaeem.xchat.event;

public class MessageEvent
{
   public static String id;
}
