/*
 * Fetches the home page from the server and turns it into the flat list of beans that the list's
 * binders show. The list always starts with a HomeMainUserInfo built from the user and the header
 * tasks. Each item from the server follows it, decoded by Gson into the class that its "kind"
 * names. On success the presenter gets the list with the caller's requestType, and the header
 * tasks are then shown under "home". On failure the type, code and message are passed on instead.
 */
package unnamed;

import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Loads the home page: the header first, then the list's items as the beans their binders show. */
public class TaskPresenter extends LifecycleModel {

    /**
     * Maps each kind name to the bean class it decodes into. An item whose kind has no entry here
     * is dropped from the page, so a new kind must be added here before it can appear.
     */
    private static final Map<String, Class<?>> KINDS = Map.of(
            "title", HomeTaskCategoryTitle.class, "task", HomeTask.DataBean.ListBean.class, "video", VideoTaskInfo.class,
            "atm", ATMTaskInfo.class, "divider", HomeMeDivider.class, "lottery", HomeLotteryTask.class,
            "single_image", HomeSingleImageTask.class, "image", HomeImageTask.class, "tool_image", HomeToolImageTask.class);
    private static final Gson GSON = new Gson();

    private final HomePresenter presenter;

    public TaskPresenter(HomePresenter presenter) {
        this.presenter = presenter;
    }

    /** requestType: 1 pull-to-refresh, 2 first load or retry. */
    public void loadPageData(String uid, int requestType) {
        new ChargeListener().requestHome(uid, new ChargeListener.RequestCallback<HomePageResult>() {
            @Override
            public void onSuccess(HomePageResult data, int code, String msg) {
                List<Object> page = new ArrayList<>();
                // Built from the same tasks that are later passed to showHeaderTasks, so the
                // header bean and the header tasks come from one response.
                page.add(new HomeMainUserInfo(data.user, data.tasks));
                for (JsonObject item : data.items) {
                    // An unknown kind looks up null and is skipped. For example, "divider" becomes
                    // a HomeMeDivider, while a kind missing from KINDS adds nothing and leaves the
                    // other items in their order.
                    Class<?> kind = KINDS.get(item.get("kind").getAsString());
                    if (kind != null) page.add(GSON.fromJson(item, kind));
                }
                presenter.onDataLoaded(page, requestType);
                presenter.showHeaderTasks(data.tasks, "home");
            }

            @Override
            public void onFail(boolean serverError, int code, String msg) {
                // Only the requestType, code and message reach the presenter; the serverError flag
                // is not passed on.
                presenter.onTaskFailed(requestType, code, msg);
            }
        });
    }
}
