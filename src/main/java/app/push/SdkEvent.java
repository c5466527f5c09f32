/*
 * Plain event holder: an owning Config, a domain, an action and a data map that starts empty.
 */
package app.push;

import java.util.HashMap;
import java.util.Map;

public class SdkEvent {
    public Config service;
    public String domain;
    public String action;
    public Map data = new HashMap();
}
