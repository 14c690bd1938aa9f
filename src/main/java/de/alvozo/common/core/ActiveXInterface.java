package de.alvozo.common.core;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.alvozo.common.exceptions.TechnicalException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static helpers that drive Outlook and Word through JACOB COM automation; every call needs the
 * COM server installed on the local machine.
 */
public class ActiveXInterface
{
  private static Log log = LogFactory.getLog(ActiveXInterface.class);

  /**
   * A form field named with this sign at both ends, such as "_Name_", is looked up with the
   * formatting flag set after Util.strip removes the signs.
   */
  private static String FORMATTED_MASK_SIGN = "_";


  /**
   * These match the values Word reports in ProtectionType; -1 means the document is unprotected,
   * and 2 is the form-field protection this class applies.
   */
  static final int PROTECTION_TYPE_NONE = -1;
  static final int PROTECTION_TYPE_REVISION = 0;
  static final int PROTECTION_TYPE_COMMENTS = 1;
  static final int PROTECTION_TYPE_FORMFIELDS = 2;
  static final int PROTECTION_TYPE_READONLY = 3;


  /**
   * Es wird ein Mail erzeugt. Anh&auml;nge k&ouml;nnen optional hinzugef&uuml;gt werden. Das Mail wird danach angezeigt.
   * Der User kann es anpassen und senden.
   *
   * @param to Empf&auml;nger (Emailadresse)
   * @param titel Titel des Mails
   * @param text Text des Mails
   * @param attachmentFilename Dateiname der anzuh&auml;ngenden Datei (mit kompletter Pfadinformation)
   *
   * @throws java.lang.Exception Technischer Fehler
   */
  public static void sendMailViaOutlook(String to, String titel, String text, String attachmentFilename) throws Exception
  {
    try
    {
      log.debug("sendMail gestartet");

      // Any COM failure from here on, such as Outlook not being installed, is wrapped in a
      // TechnicalException below.
      ActiveXComponent axcOutlook = new ActiveXComponent("Outlook.Application");

      // CreateItem mit dem Typ 0 (Mail), aufgerufen mit dem Dispatch-Typ 2
      Dispatch myMail = Dispatch.invoke(axcOutlook.getObject(), "CreateItem", 2, new Object[]{"0"}, new int[0]).toDispatch();
      Dispatch.put(myMail,"To", to);
      Dispatch.put(myMail,"Subject", titel);
      Dispatch.put(myMail,"Body", text);

      Dispatch.put(myMail,"ReadReceiptRequested", "false");

      // Anhang hinzufuegen
      Dispatch attachs = Dispatch.get(myMail,"Attachments").toDispatch();
      // The Attachments collection is fetched in every case, but a file is added only when a
      // filename is given.
      if (!Util.isEmpty(attachmentFilename))
        Dispatch.call(attachs,"Add", new Object[] { attachmentFilename });

      // Display only opens the mail for the user; this method never sends it.
      Dispatch.call(myMail, "Display");

      log.debug("sendMail beendet");
    } catch (Exception e)
    {
      e.printStackTrace();
      throw new TechnicalException("Fehler beim Senden der Mail.", e);
    }
    finally
    {
      log.debug("sendMail finally");
    }
  }


  /**
   * Darstellung eines Microsoft Word Dokuments
   *
   * @param templatename Vollst&auml;ndiger Dateiname des Word-Dokumentes
   * @param dataObject Objekt, welches die Daten haelt
   * @param editable Ist das Dokumment bearbeitbar
   * @throws TechnicalException bei einem Fehler im Zusammenspiel mit Word
   *
   */
  public static void OpenMicrosoftWord(String templatename, Object dataObject, boolean editable) throws TechnicalException
  {
    try
    {
      // Word is made visible before the document is created and is left running after this method
      // returns.
      ActiveXComponent oWord = new ActiveXComponent("Word.Application");
      oWord.setProperty("Visible", new Variant(true));

      // Get Documents
      Object oDocuments = oWord.getProperty("Documents").toDispatch();

      // Call the Add method on the Documents object with the name of the
      // Word template.
      Object oDocument = Dispatch.call((Dispatch) oDocuments, "Add", templatename).toDispatch();

      // Editable: protection is applied first, then values go into the fields' Result, so the
      // fields stay fillable. Otherwise protection must be lifted before the fields can be
      // written, and it is applied again afterwards.
      if (editable)
      {
        protectWordDocument(oDocument);
        setFormFields(oDocument, dataObject);
      }
      else
      {
        unprotectWordDocument(oDocument);
        replaceFormFields(oDocument, dataObject);
        protectWordDocument(oDocument);
      }
    }
    catch (TechnicalException e)
    {
      // Rethrown unchanged so it is not wrapped a second time by the generic handler below.
      throw e;
    }
    catch (Exception e)
    {
      throw new TechnicalException("Fehler beim Aufruf von Microsoft-Word.", e);
    }
  }


  /**
   * Removes any kind of protection; Unprotect is called without a password.
   */
  private static void unprotectWordDocument(Object oDocument)
  {
    Variant protectionMode = Dispatch.get((Dispatch) oDocument, "ProtectionType");
    log.debug("ProtectionType=" + protectionMode);

    if (protectionMode.getInt() != PROTECTION_TYPE_NONE)
    {
      log.debug("Der Dokumentschutz wird aufgehoben");
      Dispatch.call((Dispatch) oDocument, "Unprotect");
    }
  }


  /**
   * Does nothing if form-field protection is already set. Any other protection is removed first so
   * that Protect runs on an unprotected document.
   */
  private static void protectWordDocument(Object oDocument)
  {
    Variant protectionMode = Dispatch.get((Dispatch) oDocument, "ProtectionType");
    log.debug("ProtectionType=" + protectionMode);

    if (protectionMode.getInt() != PROTECTION_TYPE_FORMFIELDS)
    {
      if (protectionMode.getInt() != PROTECTION_TYPE_NONE)
        unprotectWordDocument(oDocument);

      log.debug("Das Dokument wird gesch\u00fctzt");
      Dispatch.call((Dispatch) oDocument, "Protect", new Object[]{new Variant(PROTECTION_TYPE_FORMFIELDS)});
    }
  }


  /**
   * Die Daten im angegebenen Objekt werden mit den Markierungen im Word Dokument ersetzt.
   *
   * @param oDocument Word Objekt
   * @param dataObject Datenobjekt mit den Daten, z.B. Kunden, Personen, Vertraege, etc.
   *
   * @throws TechnicalException wenn eine Zuweisung nicht funktioniert
   */
  private static void replaceFormFields(Object oDocument, Object dataObject) throws TechnicalException
  {
    // A null data object or document leaves the document untouched.
    if (dataObject == null)
      return;
    if (oDocument == null)
      return;

    boolean terminate = false;
    // The loop ends only after a full pass writes no value. After each write the FormFields
    // collection is fetched and counted again and the scan starts over, because the write can
    // change the collection and its indices.
    while (!terminate) {
      terminate = true;
      // get FormsFields
      Dispatch formFields = Dispatch.get((Dispatch)oDocument, "FormFields").toDispatch();
      int numberOfFormfields = Dispatch.get(formFields, "Count").getInt();
      for (int i=0; i < numberOfFormfields; i++)
      {
        // COM collections are 1-based, so the loop index i maps to item i+1.
        Dispatch com_field = Dispatch.call( formFields, "Item", new Variant(i+1) ).toDispatch();

        Variant com_FieldName = Dispatch.get(com_field, "Name");
        String fieldname = com_FieldName.toString();

        // Die eigentliche Zuweisung
        Object newValue = null;
        if (fieldname.startsWith(FORMATTED_MASK_SIGN) && fieldname.endsWith(FORMATTED_MASK_SIGN))
        {
          fieldname = Util.strip(fieldname, FORMATTED_MASK_SIGN);
          newValue = Introspection.getMsWordStringValue(dataObject, fieldname, true);
        }
        else
          newValue = Introspection.getMsWordStringValue(dataObject, fieldname, false);

        // Writing Range replaces the field's content, while setFormFields writes Result and keeps
        // the field. A null value means there is no data, and the field is left as it is.
        if (newValue != null) {
          Dispatch.put(com_field, "Range", new Variant(newValue));
          terminate = false;
          break;
        }
      }
    }
  }


  /**
   * Die Daten im angegebenen Objekt werden in die Formularfelder des Word Dokuments eingetragen.
   *
   * @param oDocument Word Objekt
   * @param dataObject Datenobjekt mit den Daten, z.B. Kunden, Personen, Vertraege, etc.
   *
   * @throws TechnicalException wenn eine Zuweisung nicht funktioniert
   */
  private static void setFormFields(Object oDocument, Object dataObject) throws TechnicalException
  {
    if (dataObject == null)
      return;
    if (oDocument == null)
      return;

    // get FormsFields
    Dispatch formFields = Dispatch.get((Dispatch)oDocument, "FormFields").toDispatch();
    int numberOfFormfields = Dispatch.get(formFields, "Count").getInt();

    for (int i=0; i < numberOfFormfields; i++)
    {
      // COM collections are 1-based, so item i+1 is fetched.
      Dispatch com_field = Dispatch.call( formFields, "Item", new Variant(i+1) ).toDispatch();

      Variant com_FieldName = Dispatch.get(com_field, "Name");
      String fieldname = com_FieldName.toString();

      // Die eigentliche Zuweisung
      Object newValue = null;
      if (fieldname.startsWith(FORMATTED_MASK_SIGN) && fieldname.endsWith(FORMATTED_MASK_SIGN))
      {
        fieldname = Util.strip(fieldname, FORMATTED_MASK_SIGN);
        newValue = Introspection.getMsWordStringValue(dataObject, fieldname, true);
      }
      else
        newValue = Introspection.getMsWordStringValue(dataObject, fieldname, false);

      // Only Result is set, so the form field stays in place and remains editable under form-field
      // protection.
      if (newValue != null)
        Dispatch.put(com_field, "Result", new Variant(newValue));
    }
  }
}
