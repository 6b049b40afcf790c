/*
 * Builds an autofill request for the typed text from a URL template kept in preferences, then
 * passes it to the activity's HTTPS or HTTP request method according to its scheme.
 */
package com.obtatec.client.activity;

import java.net.URLEncoder;

import com.obtatec.client.business.prefs.PrefsHelper;

class SearchAutofillRunnable
  implements Runnable
{
  final GNSearchActivity activity;
  final String inputText;

  SearchAutofillRunnable(GNSearchActivity activity, String inputText)
  {
    this.activity = activity;
    this.inputText = inputText;
  }

  @Override
  public void run()
  {
    String autofillUrl = PrefsHelper.getStringPref(activity, "taobao_search_autofill_url", "");
    // When the preference is unset, the default empty string makes this run do nothing.
    if (!"".equals(autofillUrl))
    {
      // Every %s in the template becomes the URL-encoded input; for example, a space is sent as +.
      String requestUrl = autofillUrl.replace("%s", URLEncoder.encode(inputText));
      if (requestUrl.startsWith("https://"))
        try
        {
          // Exceptions from the HTTPS path are printed and swallowed; the HTTP call has no such
          // guard.
          activity.requestAutofillHttps(requestUrl, inputText);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      else
        activity.requestAutofillHttp(requestUrl, inputText);
    }
  }
}
