package unnamed;

import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.google.gson.JsonObject;

import java.util.List;

/** The server's home page: the user, the header's red-packet slots and the list's items, each with its "kind". */
public class HomePageResult {
    public HomeMainUserDataBean user;
    public List<MainHeaderTaskBean> tasks;
    /**
     * Kept as raw JSON; each item's "kind" decides which bean it is read into.
     */
    public List<JsonObject> items;
}
