package app.logdialog;

import android.app.Application;

/**
 * SDK的Application基类，初始化在子类的onCreate中进行。
 */
public class BaseApplication extends Application {
}
