package de.alvozo.client.gui.templates.treeAndDetail;

import de.alvozo.common.datamodel.IBusinessTreeObject;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TreeManipulator {

	private static Log log = LogFactory.getLog(TreeManipulator.class);

	public TreeManipulator() {
	};
	
	/**
	 * Sucht in einem IBusinessObject-Baum nach einem bestimmten Objekt
	 * 
	 * @param businessObjectList
	 *            aktuelle Liste der Objekte, auf der gesucht wird
	 * @param savedBusinessObject
	 *            Objekt, nach dem gesucht wird
	 * @return Objekt, wenn gefunden, sonst null
	 */
	public static IBusinessTreeObject findInTree(
			List<IBusinessTreeObject> businessObjectList,
			IBusinessTreeObject savedBusinessObject) {

		if (businessObjectList == null || savedBusinessObject == null)
			return null;

		IBusinessTreeObject businessObjectInList = null;
		for (int index = 0; index < businessObjectList.size(); index++) {
			businessObjectInList = businessObjectList.get(index);
			// im Objekttyp und von den fachlichen Schluesseln gleich, keine
			// technische oid.
			if (businessObjectInList.getClass() == savedBusinessObject
					.getClass() // nur exakt dieselbe Klasse vergleichen
					&& businessObjectInList.isIdentical(savedBusinessObject))
				return businessObjectInList; // gefunden

			IBusinessTreeObject child = findInTree(businessObjectInList
					.getChildren(), savedBusinessObject);
			if (child != null)
				return child;
		}
		return null;
	}

	public static boolean createOrReplaceInTree(int searchForId,List<IBusinessTreeObject> businessObjectList,
			IBusinessTreeObject savedBusinessObject) {

		boolean found = false;

		if (businessObjectList == null || savedBusinessObject == null)
			return found;

		IBusinessTreeObject businessObjectInList = null;
		for (int index = 0; index < businessObjectList.size(); index++) {
			businessObjectInList = businessObjectList.get(index);

			// Ids are compared only among objects of exactly the same class. Elements of any other
			// class pass the search down through replaceChild.
			if (businessObjectInList.getClass() == savedBusinessObject.getClass()) {
				if (businessObjectInList.getId() == searchForId) {
					businessObjectList.set(index, savedBusinessObject);
					found = true;
					log.debug("LockID vorher"+businessObjectInList.getLockId()+" nachher"+savedBusinessObject.getLockId());
					break; // gefunden und ersetzt
				}
			} else {
				// go a level down
				if (businessObjectInList.replaceChild(searchForId, savedBusinessObject))
					// im unteren Level erfolgreich ersetzt
					return true;
			}
		}
		// Appends only if nothing was replaced and the last element visited has exactly the saved
		// object's class. An empty list, or one whose last element is of another class, gets
		// nothing appended, and false is returned.
		if (!found && businessObjectInList != null
				&& businessObjectInList.getClass() == savedBusinessObject.getClass()) {
			businessObjectList.add(savedBusinessObject);
			found = true;
		}
		return found;
	}

	/**
	 * Objekt wird in BOList gesucht und wenn vorhanden ersetzt. Wenn nicht,
	 * dann wird das Objekt angefügt. Identifizierung geschieht ueber is..()
	 * Aufruf des BO.
	 * 
	 * @param businessObjectList
	 * @param newBusinessObject
	 */
	public static void putToList(List<IBusinessTreeObject> businessObjectList,
			IBusinessTreeObject newBusinessObject) {

		if (newBusinessObject == null)
			return;
		if (businessObjectList == null)
			return;

		IBusinessTreeObject businessObjectInList = null;

		for (int index = 0; index < businessObjectList.size(); index++) {
			businessObjectInList = (IBusinessTreeObject) businessObjectList
					.get(index);
			// Unlike the tree methods, there is no class check here. Only the first identical
			// element is replaced.
			if (businessObjectInList.isIdentical(newBusinessObject)) {
				businessObjectList.set(index, newBusinessObject);
				return;
			}
		}
		// nicht gefunden, d. h. hinzufuegen
		businessObjectList.add(newBusinessObject);
	}
	
	
	public static boolean removeFromTree(List<IBusinessTreeObject> businessObjectList, IBusinessTreeObject businessTreeObject)
	{
		// Objects without a parent are top-level and are removed from the list itself. All others
		// are removed by their parent.
		IBusinessTreeObject parent = (IBusinessTreeObject) businessTreeObject.getParent();
		if (parent==null) return businessObjectList.remove(businessTreeObject);
		else return parent.removeChild(businessTreeObject);
	}
}
