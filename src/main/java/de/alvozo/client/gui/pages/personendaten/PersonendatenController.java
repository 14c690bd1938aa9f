/*
 * Controls the table-and-detail page for Personendaten records and reaches the server through the
 * ServerConnection bean. The constructor registers toolbar actions, each built around this
 * controller, and those actions call back into calculate, print, horoskop, analyseKonstellation,
 * analyseHerrscher, rechnung and batch. Every handler except rechnung first runs isActionAllowed,
 * which requires a selected, saved and unchanged record. Each handler then builds a calculator
 * from that record, plus a Controlpanel from the global settings where needed, and shows the
 * result through DocumentCreator or a popup. createNewTableDetailPage stores the page in
 * personendatenPage, and tableDetailToogle relies on that field being set.
 */
package de.alvozo.client.gui.pages.personendaten;

import de.alvozo.client.gui.action.toolbar.AnalyseHerrscherAction;
import de.alvozo.client.gui.action.toolbar.AnalyseKonstellationAction;
import de.alvozo.client.gui.action.toolbar.BatchAction;
import de.alvozo.client.gui.action.toolbar.CalculatorAction;
import de.alvozo.client.gui.action.toolbar.HoroskopAction;
import de.alvozo.client.gui.action.toolbar.IAnalyse;
import de.alvozo.client.gui.action.toolbar.IBatch;
import de.alvozo.client.gui.action.toolbar.ICalculator;
import de.alvozo.client.gui.action.toolbar.IPrintable;
import de.alvozo.client.gui.action.toolbar.IRechnung;
import de.alvozo.client.gui.action.toolbar.KompositDropDownAction;
import de.alvozo.client.gui.action.toolbar.PrintAction;
import de.alvozo.client.gui.action.toolbar.RechnungAction;
import de.alvozo.client.gui.pageflow.Page;
import de.alvozo.client.gui.pages.main.MainApplicationWindow;
import de.alvozo.client.gui.popup.filter.ExchangeParameter;
import de.alvozo.client.gui.popup.filter.PopupGruppe;
import de.alvozo.client.gui.popup.filter.PopupHoroskopUndZeitraum;
import de.alvozo.client.gui.popup.filter.PopupPersonendatenAndHausDialog;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPage;
import de.alvozo.client.gui.templates.tableAndDetail.ITableDetailPageController;
import de.alvozo.client.gui.templates.tableAndDetail.TableDetailPageController;
import de.alvozo.client.gui.util.ErrorHandler;
import de.alvozo.client.gui.util.Popup;
import de.alvozo.client.gui.util.PopupRohdaten;
import de.alvozo.client.paint.Controlpanel;
import de.alvozo.client.paint.DocumentCreator;
import de.alvozo.client.paint.RechnungCreator;
import de.alvozo.common.calculation.Astrodaten;
import de.alvozo.common.calculation.BatchjobTransitzeiten;
import de.alvozo.common.calculation.HerrscherCalculator;
import de.alvozo.common.calculation.Horoskop;
import de.alvozo.common.calculation.HoroskopCalculator;
import de.alvozo.common.calculation.TextanalyseCalculator;
import de.alvozo.common.calculation.ZusatzfilterCalculator;
import de.alvozo.common.core.DateUtil;
import de.alvozo.common.core.GlobalData;
import de.alvozo.common.core.LicenseHandler;
import de.alvozo.common.core.ServerConnection;
import de.alvozo.common.core.Util;
import de.alvozo.common.datamodel.IBusinessObject;
import de.alvozo.common.datamodel.admin.Personendaten;
import de.alvozo.common.ejb.IBusinessObjectVerwaltung;

import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.ActionContributionItem;

/**
 * Implementing the five toolbar interfaces lets the actions registered in the constructor receive
 * this controller and invoke the matching handler.
 */
public class PersonendatenController extends TableDetailPageController
	implements ICalculator, IPrintable, IAnalyse, IRechnung, IBatch {
    /**
     * Shared by every handler that catches exceptions and passes them to ErrorHandler.handleError.
     */
    private static Log log = LogFactory.getLog(PersonendatenController.class);

    /**
     * Stays null until createNewTableDetailPage runs; tableDetailToogle dereferences it without a
     * check.
     */
    public PersonendatenPage personendatenPage = null;

    public PersonendatenController() {
	super(DO_LOAD_ALL_DATA_DURING_INITIALIZATION);

	// Toolbar anlegen.
	addToolbarItem(LicenseHandler.LicenseType.BASIC,
		       new ActionContributionItem(new CalculatorAction(this)),
		       withText);

	addToolbarItem(LicenseHandler.LicenseType.BASIC,
		       new ActionContributionItem(new PrintAction(this)),
		       withText);

	// Each HoroskopAction is constructed with one Horoskop value, and horoskop(Horoskop)
	// dispatches on values of that enum.
	addToolbarItem(LicenseHandler.LicenseType.BASIC,
		       new ActionContributionItem(new HoroskopAction(this,
									 Horoskop.Radix)),
		       withText);
	addToolbarItem(LicenseHandler.LicenseType.BASIC,
		       new ActionContributionItem(new HoroskopAction(this,
									 Horoskop.Solar)),
		       withText);

	addToolbarItem(LicenseHandler.LicenseType.BASIC,
		       new ActionContributionItem(new HoroskopAction(this,
									 Horoskop.Septar)),
		       withText);

	addToolbarItem(LicenseHandler.LicenseType.BASIC,
		       new ActionContributionItem(new HoroskopAction(this,
									 Horoskop.Synastrie)),
		       withText);

	// Komposit, MultiKomposit, KompositTransit, KompositSeptar, Temposit and Septosit are handled
	// in horoskop but get no HoroskopAction of their own here; this dropdown receives the
	// controller instead.
	addToolbarItem(LicenseHandler.LicenseType.BASIC,
		       new ActionContributionItem(new KompositDropDownAction(this)),
		       withText);

	addToolbarItem(LicenseHandler.LicenseType.BASIC,
		       new ActionContributionItem(new HoroskopAction(this,
									 Horoskop.Transit)),
		       withText);

	addToolbarItem(LicenseHandler.LicenseType.BASIC,
		       new ActionContributionItem(new HoroskopAction(this,
									 Horoskop.Aktualitaet)),
		       withText);

	addToolbarItem(LicenseHandler.LicenseType.BASIC,
		       new ActionContributionItem(new HoroskopAction(this,
									 Horoskop.Combine)),
		       withText);

	addToolbarItem(LicenseHandler.LicenseType.BASIC,
		       new ActionContributionItem(new HoroskopAction(this,
									 Horoskop.Progression)),
		       withText);

	addToolbarItem(LicenseHandler.LicenseType.BASIC,
		       new ActionContributionItem(new HoroskopAction(this,
									 Horoskop.Direktion)),
		       withText);

	addToolbarItem(LicenseHandler.LicenseType.BASIC,
		       new ActionContributionItem(new BatchAction(this)),
		       withText);

	// Both analysis actions require the STANDARD license type rather than BASIC.
	addToolbarItem(LicenseHandler.LicenseType.STANDARD,
		       new ActionContributionItem(new AnalyseKonstellationAction(this)),
		       withText);

	addToolbarItem(LicenseHandler.LicenseType.STANDARD,
		       new ActionContributionItem(new AnalyseHerrscherAction(this)),
		       withText);

	// The invoice action is the only item registered with the ADMIN license type.
	addToolbarItem(LicenseHandler.LicenseType.ADMIN,
		       new ActionContributionItem(new RechnungAction(this)),
		       withText);
    }

    @Override
    public Page getPage() {
	return Page.personendaten;
    }

    @Override
    public void initializeValue(Object initObject) {
	super.initializeValue(initObject);
    }

    @Override
    protected IBusinessObject createNewBusinessObject() {
	// Returns a fresh Personendaten with no fields set here.
	Personendaten object = new Personendaten();
	return object;
    }

    @Override
    protected ITableDetailPage createNewTableDetailPage(ITableDetailPageController controller) {
	// Keeps a reference so tableDetailToogle can reach the concrete page type later.
	personendatenPage = new PersonendatenPage(controller);

	return personendatenPage;
    }

    /**
     * Liefert die Schnittstelle auf das Server-Bean.
     *
     * @return Schnittstelle auf das Server-Bean
     */
    @Override
    protected IBusinessObjectVerwaltung getServerBean() {
	// Looks the bean up anew on every call instead of caching it in the controller.
	ServerConnection serverConnection = ServerConnection.getInstance();
	IBusinessObjectVerwaltung gv = serverConnection.getObjectVerwaltung();

	return gv;
    }

    @Override
    public void tableDetailToogle(Object object) {
	// Requires createNewTableDetailPage to have run first, otherwise personendatenPage is still
	// null.
	personendatenPage.toogle();

	System.out.println("Fired!!!");
    }

    /**
     * Prüft, ob die akteuelle Aktion ausgeführt werden kann.
     *
     * @return Ausführung der Aktion möglich?
     */
    private boolean isActionAllowed() {
	// The checks run in a fixed order, and the first failing one shows its message and returns
	// false. No record gives the first message, a record whose id is 0 gives the second, and a
	// saved record with pending edits (for example id 42 after a field was changed) gives the
	// third.
	Personendaten pd = (Personendaten) getCurrentBusinessObject();

	if (pd == null) {
	    Popup.info("Bitte zunächst die Personenaten erfassen und speichern.");
	    return false;
	}

	if (pd.getId() == 0) {
	    Popup.info("Bitte zunächst die Änderungen speichern.");
	    return false;
	}

	if (isDataChanged()) {
	    Popup.info("Sie müssen Ihre Änderungen zunächst speichern!");
	    return false;
	}

	return true;
    }

    @Override
    public void print() {
	try {
	    // Without this guard the output would be built from a record that is missing or not saved,
	    // or from stale values while edits are pending.
	    if (! isActionAllowed())
		return;

	    // Built from the current global settings on each call, so changed settings take effect the
	    // next time the user prints.
	    Controlpanel controlpanel = new Controlpanel(GlobalData.getInstance().getSettings());
	    Personendaten pd = (Personendaten) getCurrentBusinessObject();

	    HoroskopCalculator hc = new HoroskopCalculator();
	    // Printing always uses the radix of the current record, whatever horoskop kind was shown
	    // before.
	    hc.calculateRadix(pd);
	    // The document is created at a fixed size of 1000 by 1000 before the viewer opens.
	    DocumentCreator dc = new DocumentCreator(hc, controlpanel).setSize(1000, 1000).createDocument();
	    // A report type id of 2 selects viewer argument 1, and every other id selects argument 2.
	    if (controlpanel.getReporttypId() == 2)
	        dc.popupJasperViewer(1);
	    else
	        dc.popupJasperViewer(2);

	} catch (Exception e) {
	    ErrorHandler.handleError(log, e);
	}
    }

    @Override
    public void calculate() {
	try {
	    if (! isActionAllowed())
		return;

	    Personendaten pd = (Personendaten) getCurrentBusinessObject();

	    // Shows the raw radix data of the current record; any exception is passed to ErrorHandler.
	    PopupRohdaten.popupRadixdaten(pd);

	} catch (Exception e) {
	    ErrorHandler.handleError(log, e);
	}
    }

    @Override
    public void analyseKonstellation() {
	// Unlike print and calculate, this method has no try/catch, so exceptions reach the calling
	// action.
	if (! isActionAllowed())
	    return;

	Personendaten pd = (Personendaten) getCurrentBusinessObject();
	// Only longitude, latitude and birth date of the record feed the analysis.
	Astrodaten ad = new Astrodaten(pd.getLongitude(), pd.getLatitude(), pd.getGeburtsdatum());

	Controlpanel controlpanel = new Controlpanel(GlobalData.getInstance().getSettings());
	TextanalyseCalculator ac = new TextanalyseCalculator(controlpanel, ad);

	// Argument 3 is computed first and argument 0 second, matching the order of the popup's two
	// titles, "(3-Grad Regel)" first and plain "Analyse" second.
	String result1 = ac.calculateKonstellation(3).toString();
	String result2 = ac.calculateKonstellation(0).toString();

	Popup.infoPopup("Analyse (3-Grad Regel)", "Analyse",
		     result1, result2,
		     0);
    }

    @Override
    public void analyseHerrscher() {
	// Like analyseKonstellation, there is no try/catch here, so exceptions propagate to the
	// caller.
	if (! isActionAllowed())
	    return;

	Personendaten pd = (Personendaten) getCurrentBusinessObject();
	Astrodaten ad = new Astrodaten(pd.getLongitude(), pd.getLatitude(), pd.getGeburtsdatum());
	// The calculator is always built for the Radix kind, using its name.
	HerrscherCalculator hc = new HerrscherCalculator(Horoskop.Radix.getName(), ad);

	// Two methods are each run with arguments 0 and 3, giving four texts.
	String resultClassic          = hc.calculateHerrscherAnalyseClassic(0);
	String resultClassic3GradRegel= hc.calculateHerrscherAnalyseClassic(3);
	String resultNachRandolf      = hc.calculateHerrscherAnalyseNachRandolf(0);
	String resultNachRandolf3GradRegel = hc.calculateHerrscherAnalyseNachRandolf(3);

	  // Passed in the order Randolf with 3, Randolf with 0, Classic with 3, Classic with 0.
	  Popup.tabInfoPopup("Analyse-Herrscher (3-Grad Regel)", "Analyse-Herrscher",
	    		     "Analyse-Herrscher (3-Grad Regel)", "Analyse-Herrscher",
			     resultNachRandolf3GradRegel, resultNachRandolf,
			     resultClassic3GradRegel, resultClassic,
			     0);
    }



    @Override
    public void horoskop(Horoskop horoskop) {
	// The guard applies to every kind, including MultiKomposit, which never reads the current
	// record.
	try {
	    if (! isActionAllowed())
		return;

	    // The current record is used directly by the one-person kinds. For the dialog-based kinds
	    // it only presets the first person.
	    Personendaten pd = (Personendaten) getCurrentBusinessObject();
	    Controlpanel controlpanel = new Controlpanel(GlobalData.getInstance().getSettings());

	    // The if blocks are independent, but equal enum values allow at most one to match. A value
	    // not tested here produces no output and no message.
	    if (horoskop == Horoskop.Radix) {
		HoroskopCalculator hc = new HoroskopCalculator();
		hc.calculateRadix(pd);

		DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
		creator.popupHoroskop();
	    }

	    if (horoskop == Horoskop.Solar) {
		HoroskopCalculator hc = new HoroskopCalculator();
		hc.calculateSolar(pd);

		DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
		creator.popupHoroskop();
	    }

	    if (horoskop == Horoskop.Septar) {
		// A null result means the dialog was not confirmed, so no document is created.
		ExchangeParameter exchangeParameter = popupExchangeParameter(horoskop, pd);
		if (exchangeParameter == null)
		    return;

		HoroskopCalculator hc = new HoroskopCalculator();
		// Septar is computed for the current moment, with the house the user chose in the dialog.
		Date date = new Date();		// Aktuelles Datum
		hc.calculateSeptar(pd, exchangeParameter.haus, date);

		DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
		creator.popupHoroskop();
	    }

	    if (horoskop == Horoskop.Komposit) {
		ExchangeParameter exchangeParameter = popupExchangeParameter(horoskop, pd);
		if (exchangeParameter == null)
		    return;

		// Both persons come from the dialog result, so the user may have replaced the preset first
		// person.
		Personendaten pd1 = exchangeParameter.personendaten1;
		Personendaten pd2 = exchangeParameter.personendaten2;

		HoroskopCalculator hc = new HoroskopCalculator();
		hc.calculateKomposit(pd1, pd2);

		DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
		creator.popupHoroskop();
	    }

	    if (horoskop == Horoskop.MultiKomposit) {
		// The group is chosen in its own popup. An empty name or a null person list ends the
		// method silently.
		PopupGruppe popup = new PopupGruppe();
		String gruppe = popup.getGruppe();

        if (Util.isEmpty(gruppe))
		    return;

        List<IBusinessObject> personenList = popup.getPersonList(gruppe);

		if (personenList == null)
		    return;

		HoroskopCalculator hc = new HoroskopCalculator();
		hc.calculateMultiKomposit(gruppe, personenList);

		DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
		creator.popupHoroskop();
	    }

	    if (horoskop == Horoskop.KompositTransit) {
		ExchangeParameter exchangeParameter = popupExchangeParameter(horoskop, pd);
		if (exchangeParameter == null)
		    return;

		Personendaten pd1 = exchangeParameter.personendaten1;
		Personendaten pd2 = exchangeParameter.personendaten2;

		HoroskopCalculator hc = new HoroskopCalculator();
		// The composite transit is computed for the current moment.
		hc.calculateKompoTransit(pd1, pd2, new Date());

		DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
		creator.popupHoroskop();
	    }


	    if (horoskop == Horoskop.KompositSeptar) {
		ExchangeParameter exchangeParameter = popupExchangeParameter(horoskop, pd);
		if (exchangeParameter == null)
		    return;

		Personendaten pd1 = exchangeParameter.personendaten1;
		Personendaten pd2 = exchangeParameter.personendaten2;
		// KompositSeptar is the only two-person kind that also reads a house from the dialog.
		int haus = exchangeParameter.haus;

		HoroskopCalculator hc = new HoroskopCalculator();
		hc.calculateKompositSeptar(pd1, pd2, haus);

		DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
		creator.popupHoroskop();
	    }

	    if (horoskop == Horoskop.Temposit) {
		HoroskopCalculator hc = new HoroskopCalculator();
		hc.calculateTemposit(pd);

		DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
		creator.popupHoroskop();
	    }

	    if (horoskop == Horoskop.Septosit) {
		HoroskopCalculator hc = new HoroskopCalculator();
		// Septosit and Temposit need no dialog; only Septosit receives the current date.
		hc.calculateSeptosit(pd, new Date());

		DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
		creator.popupHoroskop();
	    }


	    if (horoskop == Horoskop.Transit) {
		HoroskopCalculator hc = new HoroskopCalculator();

		Date date = new Date();

		hc.calculateTransit(pd, date);

		DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
		creator.popupHoroskop();
	    }

	    if (horoskop == Horoskop.Aktualitaet) {
		HoroskopCalculator hc = new HoroskopCalculator();
		Date date = new Date();
		hc.calculateAktualitaet(pd, date);

		DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
		creator.popupHoroskop();
	    }

	    if (horoskop == Horoskop.Synastrie) {
		ExchangeParameter exchangeParameter = popupExchangeParameter(horoskop, pd);
		if (exchangeParameter == null)
		    return;

		Personendaten pd1 = exchangeParameter.personendaten1;
		Personendaten pd2 = exchangeParameter.personendaten2;

		HoroskopCalculator hc = new HoroskopCalculator();
		hc.calculateSynastrie(pd1, pd2);

		DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
		creator.popupHoroskop();
	    }

	    if (horoskop == Horoskop.Combine) {
		ExchangeParameter exchangeParameter = popupExchangeParameter(horoskop, pd);
		if (exchangeParameter == null)
		    return;

		Personendaten pd1 = exchangeParameter.personendaten1;
		Personendaten pd2 = exchangeParameter.personendaten2;

		HoroskopCalculator hc = new HoroskopCalculator();
		hc.calculateCombine(pd1, pd2);

		DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
		creator.popupHoroskop();
	    }

	    if (horoskop == Horoskop.Progression) {
		HoroskopCalculator hc = new HoroskopCalculator();
		Date date = new Date();
		hc.calculateProgression(pd, date);

		DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
		creator.popupHoroskop();
	    }

	    if (horoskop == Horoskop.Direktion) {
		HoroskopCalculator hc = new HoroskopCalculator();
		Date date = new Date();
		hc.calculateDirektion(pd, date);

		DocumentCreator creator = new DocumentCreator(hc, controlpanel).createDocument();
		creator.popupHoroskop();
	    }

	} catch (Exception e) {
	    // The stack trace goes to standard error before the error is passed to ErrorHandler.
	    e.printStackTrace();
	    ErrorHandler.handleError(log, e);
	}
    }

    /**
     * Maps each dialog-based kind to the dialog's selection mode. Septar asks only for a house,
     * KompositSeptar for persons and house, and the other four for persons only. The null default
     * matches the cancel result, and horoskop calls this method only for the six mapped kinds.
     */
    private ExchangeParameter popupExchangeParameter(Horoskop horoskop, Personendaten pd1) {
        switch (horoskop) {
            case Septar:
                return popupExchangeParameterWorker(horoskop, pd1, PopupPersonendatenAndHausDialog.Selection.Haus);
            case KompositSeptar:
                return popupExchangeParameterWorker(horoskop, pd1, PopupPersonendatenAndHausDialog.Selection.PersonenUndHaus);
            case Komposit:
                return popupExchangeParameterWorker(horoskop, pd1, PopupPersonendatenAndHausDialog.Selection.Personen);
            case Combine:
                return popupExchangeParameterWorker(horoskop, pd1, PopupPersonendatenAndHausDialog.Selection.Personen);
            case KompositTransit:
                return popupExchangeParameterWorker(horoskop, pd1, PopupPersonendatenAndHausDialog.Selection.Personen);
            case Synastrie:
                return popupExchangeParameterWorker(horoskop, pd1, PopupPersonendatenAndHausDialog.Selection.Personen);
            default:
                return null;
        }
    }

    private ExchangeParameter popupExchangeParameterWorker(Horoskop horoskop, Personendaten pd1,
            PopupPersonendatenAndHausDialog.Selection selection) {
        // Only personendaten1 is preset, to the current record; the remaining fields are left for
        // the dialog to fill.
        ExchangeParameter vorgabe = new ExchangeParameter();
        vorgabe.personendaten1 = pd1;

        PopupPersonendatenAndHausDialog prvDialog = new PopupPersonendatenAndHausDialog(
                                                                                       MainApplicationWindow.getInstance().getShell(), horoskop, selection);
        prvDialog.setValue(vorgabe);
        prvDialog.open();

        // A return code of 0 is taken as confirmation; any other code yields null, which callers
        // treat as cancel.
        if (prvDialog.getReturnCode() != 0)
            return null;

        ExchangeParameter retValue = prvDialog.getValue();
        return retValue;
    }


    @Override
    public void setFocusOnFilterHeader() {
	((PersonendatenTile)tableDetailPage.getIDetailTile()).setFocus();
    }


    @Override
    public boolean preSave() {
	((PersonendatenTile) tableDetailPage.getIDetailTile()).checkNoAutomatism();

	return true;
    }

    @Override
    protected List<IBusinessObject> postSelect(IBusinessObject filter,
					       List<IBusinessObject> selectedList) {

	// A null filter, a missing or unset Zusatzfilter, or an empty or null list leaves the
	// selection as returned by the base class.
	Personendaten myFilter = (Personendaten) filter;

	// Prüfen, ob ein Filter gesetzt ist (hier also, ob Analysetexte gefiltert werden sollen)
	if (myFilter != null && myFilter.getPersonendatenZusatzfilter() != null &&
	    myFilter.getPersonendatenZusatzfilter().isSet() &&
	    selectedList != null && selectedList.size() > 0) {

	    // The second argument is the negation of the isEigeneAnalysetexte setting: it is true
	    // exactly when that setting is off.
	    ZusatzfilterCalculator calc = new ZusatzfilterCalculator(myFilter.getPersonendatenZusatzfilter().getAnalyse(),
								     ! GlobalData.getInstance().getSettings().isEigeneAnalysetexte());

	    selectedList = calc.getFilteredPersonendatenList(selectedList);
	}

	return selectedList;

    }

    @Override
    public void rechnung() {
	try {
	    // Skips isActionAllowed, so the invoice is built from whatever record is current, even one
	    // that is not yet saved.
	    Personendaten pd = (Personendaten) getCurrentBusinessObject();

	    RechnungCreator creator = new RechnungCreator(pd);
	    creator.popupJasperViewer();


	} catch (Exception e) {
	    e.printStackTrace();
	    ErrorHandler.handleError(log, e);
	}
    }

    @Override
    public void batch() {
	try {
	    if (! isActionAllowed())
		return;

	    Personendaten pd1 = (Personendaten) getCurrentBusinessObject();

	    Date today = new Date();

	    // The dialog preset is a Transit for the current record, with von and date set to now and
	    // bis one year after von.
	    ExchangeParameter exchangeParameter = new ExchangeParameter();
	    exchangeParameter.horoskop = Horoskop.Transit;
	    exchangeParameter.personendaten1 = pd1;
	    exchangeParameter.von = today;
	    exchangeParameter.bis = DateUtil.dateAddYears(exchangeParameter.von, 1);
	    exchangeParameter.date = today;


	    PopupHoroskopUndZeitraum popup = new PopupHoroskopUndZeitraum(MainApplicationWindow.getInstance().getShell());
	    popup.setValue(exchangeParameter);
	    popup.open();
	    // A non-zero return code ends the method, so no batch job runs.
	    if (popup.getReturnCode() != 0)
		return;

	    // The dialog's value replaces the preset, so the user's changes to kind, persons or period
	    // reach the batch job.
	    exchangeParameter = popup.getValue();

	    BatchjobTransitzeiten batch = new BatchjobTransitzeiten();
	    batch.runBatch(exchangeParameter);

	} catch (Exception e) {
	    ErrorHandler.handleError(log, e);
	}
    }
}
