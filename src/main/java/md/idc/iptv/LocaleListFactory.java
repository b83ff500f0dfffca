/*
 * Wraps a Locale array into an android.os.LocaleList using its constructor.
 */
package md.idc.iptv;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleListFactory {
  public static LocaleList toLocaleList(final Locale[] locales) {
    return new LocaleList(locales);
  }
}
