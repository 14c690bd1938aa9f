/*
 * Contract for a page that combines a filter header, a tree of business objects and a detail tile.
 * It builds its parts through the create factory methods and reacts to selection and edit-state
 * notices from its controller. It exposes the tree list, filter, detail object and change flag.
 */
package de.alvozo.client.gui.templates.treeAndDetail;

import de.alvozo.client.gui.templates.filter.IFilterHeaderTile;
import de.alvozo.client.gui.templates.tableAndDetail.IDetailTile;
import de.alvozo.client.gui.tiles.tree.templates.ITreeController;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.IBusinessTreeObject;

import java.util.List;

import org.eclipse.swt.widgets.Composite;

public interface ITreeDetailPage {

	public Composite createContent(Composite parent);

	public void handleSelectionChanged();

	public void handleEditChanged();

	public boolean isDataChanged();

	public void setEnabled(boolean enabled);

	public void refresh();

	public void clear();

	/**
	 * Replaces the whole list of tree entries.
	 */
	public void setData(List<IBusinessTreeObject> object);

	public List<IBusinessTreeObject> getData();

	public void setFilter(IBusinessObject object);

	public IBusinessObject getFilter();

	public void setBusinessObject(IBusinessTreeObject object);

	public IBusinessTreeObject getBusinessObject();
	
	/**
	 * Returns a list because the tree can hold several selected entries at once.
	 */
	public List<IBusinessTreeObject> getSelectedBusinessObject();

	public void setSelection(IBusinessTreeObject bo);

	public void setChanged(boolean flag);

	public IDetailTile getIDetailTile();

	public IFilterHeaderTile getFilterHeaderTile();

	public void setIDetailTile(final IDetailTile detailTile);

	public ITreeController createTreeController();

	public IBusinessTreeObject createBusinessObject();

	/**
	 * In TreeDetailPage the weights passed here are the same array that is later applied to the
	 * tree/detail sash.
	 */
	public IFilterHeaderTile createFilterTile(final ITreeDetailPageController controller, int[] weights);

	public IDetailTile createDetailTile(final ITreeDetailPageController controller);
	
	public boolean showCanceled();

}
