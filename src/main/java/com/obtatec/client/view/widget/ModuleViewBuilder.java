/*
 * Fills a LinearLayout with one view per entry of a JSON module array, choosing the view class
 * from module_type 1 to 5. setModules ignores null and any array whose JSON text matches the
 * current one. Otherwise rebuildViews empties the container and the kept view list, then creates,
 * binds and adds each view in array order.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 模板视图创建工厂
 */
public class ModuleViewBuilder {
  public static final int MODULE_TYPE_1 = 1;
  public static final int MODULE_TYPE_2 = 2;
  public static final int MODULE_TYPE_3 = 3;
  public static final int MODULE_TYPE_4 = 4;
  public static final int MODULE_TYPE_5 = 5;

  private LinearLayout container;
  private Context mContext;
  private JSONArray moduleArray;
  private List<JsonBlockView> moduleViews = new ArrayList<JsonBlockView>();

  public ModuleViewBuilder(LinearLayout container, Context context) { // 构造方法
    this.container = container;
    mContext = context;
  }

  public void setModules(JSONArray array) { // 设置布局JSON数据
    if (array == null) {
      return;
    }
    if (moduleArray != null) {
      // Compared by serialized text; an identical string means nothing changed, so the existing
      // views are kept.
      if (array.toString().equals(moduleArray.toString())) {
        return;
      }
    }
    moduleArray = array;
    rebuildViews();
  }

  // 重新绘制布局视图
  private void rebuildViews() {
    moduleViews.clear();
    container.removeAllViews();
    for (int i = 0; i < moduleArray.length(); i++) {
      JSONObject module = moduleArray.optJSONObject(i);
      // A missing module_type reads as 0, which matches no case and is skipped like any other
      // unknown type.
      int moduleType = module.optInt("module_type");
      JsonBlockView moduleView = null;
      switch (moduleType) {
        case MODULE_TYPE_1:
          moduleView = new ImageBlockView(mContext);
          break;
        case MODULE_TYPE_2:
          moduleView = new ModuleTwoView(mContext);
          break;
        case MODULE_TYPE_3:
          moduleView = new ModuleThreeView(mContext);
          break;
        case MODULE_TYPE_4:
          moduleView = new OprationFourView(mContext);
          break;
        case MODULE_TYPE_5:
          moduleView = new OprationFiveView(mContext);
          break;
        default:
          break;
      }

      // 未知的模板类型跳过
      if (moduleView == null) {
        continue;
      }
      moduleViews.add(moduleView);
      // Data is bound before the view is added, and only views that were created go into
      // moduleViews.
      moduleView.bindData(moduleArray.optJSONObject(i));
      container.addView(moduleView.getView());
    }
  }

}
