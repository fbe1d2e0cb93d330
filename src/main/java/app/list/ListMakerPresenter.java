/*
 * Presenter that holds the repository used for list requests; its view reference is inherited from
 * the base presenter.
 */
package app.list;

import app.base.BasePresenter;
import app.data.ItemRepository;
import app.repository.ItemRepositoryImpl;

public final class ListMakerPresenter extends BasePresenter<ListMakerView> {
	public final ItemRepository repository;

	public ListMakerPresenter(final ItemRepositoryImpl repository) {
		this.repository = repository;
	}
}
