/*
 * Handler callback for autofill responses. A message with what 0 carries a JSON string; it is
 * parsed and given to the autofill adapter as both config and data, and the autofill list is shown
 * only when the result array has entries.
 */
package com.obtatec.client.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchResultHandler
  implements Handler.Callback
{
  final GNSearchActivity activity;

  SearchResultHandler(GNSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0:
      try
      {
        String response = (String)message.obj;
        // A null or empty response leaves the adapter and the list visibility unchanged.
        if ((response != null) && (!"".equals(response)))
        {
          JSONObject result = new JSONObject(response);
          activity.autofillAdapter.config = result;
          activity.autofillAdapter.bindData(result);
          JSONArray resultArray = result.optJSONArray("result");
          if ((resultArray != null) && (resultArray.length() != 0))
          {
            activity.autofillListView.setVisibility(View.VISIBLE);
            // This break leaves the switch, which skips the hide below.
            break;
          }
          activity.autofillListView.setVisibility(View.GONE);
        }
        break;
      }
      catch (JSONException e)
      {
        // If parsing fails, the adapter keeps its previous config and the list keeps its
        // visibility.
        e.printStackTrace();
        break;
      }
    default:
      break;
    }
    // Returning false lets the Handler's own handleMessage run as well.
    return false;
  }
}
