package com.elnevik.xqc.base;

import androidx.fragment.app.Fragment;

/**
 * 中间一代 Fragment 基类
 */
public class BaseFm extends Fragment {
}
