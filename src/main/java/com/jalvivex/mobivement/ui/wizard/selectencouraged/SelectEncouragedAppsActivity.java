/*
 * Wizard screen where the user picks encouraged and always-allowed apps. onCreate gets the view
 * model from the injected factory and builds the list and adapter. It then observes the view
 * model's state and pushes each model's app list and selection map into the adapter. Checkbox
 * changes go from the adapter straight to the view model, and search text from the toolbar reaches
 * the adapter after a short debounce.
 */
package com.jalvivex.mobivement.ui.wizard.selectencouraged;

import app.util.KeyboardUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivex.core.android.HasComponent;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SelectEncouragedAppsActivity extends BaseActivity implements HasComponent<MobivementComponent> {

    @Inject
    SelectEncouragedAppsViewModel.ViewModelFactory viewModelFactory;

    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private EncouragedAppsAdapter adapter;

    private SelectEncouragedAppsViewModel viewModel;

    public static Intent createIntent(Context context) {
        return new Intent(context, SelectEncouragedAppsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_encouraged_apps);
        // Needs viewModelFactory already injected. ViewModelProviders keeps the same view model
        // across configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SelectEncouragedAppsViewModel.class);
        // initUI must run before observing, because applyModel writes into the adapter that initUI
        // creates.
        initUI();
        viewModel.getState().observe(this, model -> applyModel((SelectEncouragedAppsModel) model));
    }

    /**
     * The toolbar is the support action bar, which clears its menu and builds it again here, so
     * the search is added here. Runs after initUI, whose toolbar it needs.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        initMenu();
        return true;
    }

    private void initUI() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new EncouragedAppsAdapter(
                (app, newState) -> viewModel.updateAppState(app, newState));
        recyclerView.setAdapter(adapter);
    }

    private void initMenu() {
        toolbar.inflateMenu(R.menu.menu);
        toolbar.setNavigationOnClickListener(v -> finish());
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Debounce waits for 300 ms without typing before filtering, so a burst of keystrokes
        // triggers one filter pass. Events move to the main thread because the adapter and its
        // Filter are driven from there.
        disposables.add(RxSearchView.queryTextChangeEvents(searchView)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(returnValue -> {
                    // queryText() is handed to the adapter as the current query. isSubmitted()
                    // decides whether the keyboard is hidden.
                    RxSearchView.QueryTextEvent event = returnValue;
                    adapter.setSearchQuery(event.queryText());
                    if (event.isSubmitted()) {
                        KeyboardUtils.hideKeyboard(this);
                    }
                }));
    }

    private void applyModel(SelectEncouragedAppsModel model) {
        // Every new model goes to the adapter, which then refilters with its current query.
        adapter.updateApps(model.getAllApps(), model.getSelectedApps());
    }

    @Override
    public void injectComponent(MobivementComponent component) {
        component.inject(this);
    }
}
