package com.zaltavia.statistics.core.listener;

import com.zaltavia.statistics.core.config.Config;

public interface ConfigListener {

    void onChanged(Config config);

    void onUnchanged();
}
