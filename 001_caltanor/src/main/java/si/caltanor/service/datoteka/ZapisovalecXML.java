package si.caltanor.service.datoteka;

import java.io.File;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;

/**
 * Razred za zapisovanje v xml datoteko
 *
 * V tem primeru uporabim generične tipe
 *
 */
public class ZapisovalecXML<T> extends Zapisovalec {

    private Class<T> razred;
    protected String datoteka = "datoteka.xml";

    public ZapisovalecXML(Class<T> razred) {
        this.razred = razred;
    }

    public ZapisovalecXML(Class<T> razred, String datoteka) {
        this.datoteka = datoteka;
        this.razred = razred;
    }

    /**
     * Metoda za shranjevanje v xml datoteko
     *
     * @param objekt
     */
    public void shrani(T objekt) {
        JAXBContext context = null;
        // The XML is built in memory first and written only when marshalling succeeds, so a
        // failure in creating the context or in marshalling leaves the file as it was.
        try (StringWriter writer = new StringWriter()) {
            // A new context is built on every call; razred must be a class JAXB can bind.
            context = JAXBContext.newInstance(this.razred);
            Marshaller marshaller = context.createMarshaller();
            // Writes indented XML.
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            marshaller.marshal(objekt, writer);
            shraniDatoteko(writer.toString(), datoteka);
        } catch (Exception e) {
            System.out.println("napaka");
        }
    }


    /**
     * Metoda za branje iz xml datoteke
     */
    public T preberi() {
        JAXBContext context = null;
        // Stays null on any error, including a missing file.
        T objekt = null;

        try {
            context = JAXBContext.newInstance(this.razred);
            Unmarshaller unmarshaller = context.createUnmarshaller();
            // parser brez DOCTYPE, da zunanje entitete niso dovoljene
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            // A file that contains any DOCTYPE declaration fails to parse, and preberi then
            // returns null.
            parserFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // JAXB matches elements by namespace, so the SAX events must carry namespace
            // information.
            parserFactory.setNamespaceAware(true);
            // The file is passed as a URI, so the parser opens it itself; a relative path resolves
            // against the working directory.
            SAXSource vir = new SAXSource(parserFactory.newSAXParser().getXMLReader(),
                    new InputSource(new File(datoteka).toURI().toString()));
            objekt = (T) unmarshaller.unmarshal(vir);
        } catch (Exception ex) {
            System.out.println("napaka");
        }

        return objekt;
    }

}
