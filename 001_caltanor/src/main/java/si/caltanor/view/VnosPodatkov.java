/*
 * Asks questions on the console and builds Zival objects from the answers. dodajVecZivali repeats
 * a yes/no question and calls dodajZival on each yes. dodajZival asks for name, age, sex and type
 * in that order, through helpers that loop until the input is valid. All reads share the one
 * Scanner on System.in. najdiPrvi2StarostiNad10Let stands apart and only filters an array.
 */
package si.caltanor.view;

import java.util.ArrayList;
import java.util.Scanner;

import si.caltanor.model.IKosmatinec;
import si.caltanor.model.Macka;
import si.caltanor.model.Pes;
import si.caltanor.model.Riba;
import si.caltanor.model.Zival;
import si.caltanor.model.tipi.TipZivali;

public class VnosPodatkov {
    public static final String DA = "da";
    public static final String NE = "ne";
    public static final String MOSKI = "M";
    public static final String ZENSKI = "Z";

    /**
     * One Scanner for every prompt, so each answer is a whole line read in call order.
     */
    Scanner scanner = new Scanner(System.in);

    public ArrayList<Zival> dodajVecZivali() {
        ArrayList<Zival>zivali = new ArrayList<Zival>();
        Boolean dodajSeEnoZival = true;
        do{
            System.out.println("Ali zelite dodati zival?");
            String odgovor = scanner.nextLine();
            // Matching is exact and case-sensitive: "Da" or "da " counts as neither answer and the
            // question repeats.
            if(odgovor.equals(VnosPodatkov.DA)){
                Zival zival = dodajZival();
                zivali.add(zival);
            }else if(odgovor.equals(VnosPodatkov.NE)){
                dodajSeEnoZival=false;
            }
            else {
                System.out.println("To ni pravilen odgovor!");
            }
        }while (dodajSeEnoZival);

        return zivali;
    }

    public Zival dodajZival(){
        System.out.println("Vpisite ime zivali");
        String ime = scanner.nextLine();
        Integer starost = pridobiStarostZivali(ime);
        Integer spol = poskusanjPridobitiSpol(ime);
        // pridobiTipZivali returns only one of the three tip words, so one branch always assigns
        // zival before setIme.
        Zival zival = null;
        String tip = pridobiTipZivali();
        if(tip.equals(TipZivali.PES.getTip())){
            zival = new Pes();
        }else if(tip.equals(TipZivali.MACKA.getTip())){
            zival = new Macka();
        }else if(tip.equals(TipZivali.RIBA.getTip())){
            zival = new Riba();
        }
        zival.setIme(ime);
        zival.setStarost(starost);
        // If setSpol throws, its message is printed and the animal is still returned with name and
        // age set.
        try{
            zival.setSpol(spol);
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
        // Only classes implementing IKosmatinec are petted; for the others nothing more happens.
        if(zival instanceof IKosmatinec){
            ((IKosmatinec) zival).pobozajMe();
        }
        return zival;

    }

    public String pridobiTipZivali(){
        String odgovor;
        do{
            System.out.println("Vpisite tip zivali : ");
            odgovor = scanner.nextLine();
        }while (!(odgovor.equals(TipZivali.PES.getTip()) || odgovor.equals(TipZivali.MACKA.getTip())
                || odgovor.equals(TipZivali.RIBA.getTip())));

        return odgovor;
    }

    /**
     * "M" returns Zival.MOSKI at once, and only "Z" ends the loop, so any other text asks again.
     */
    public Integer poskusanjPridobitiSpol(String imeZivali){
        String odgovor;
        do{
            System.out.println("Vpisite spol " + imeZivali + " : "+VnosPodatkov.MOSKI + " | "+VnosPodatkov.ZENSKI);
            odgovor = scanner.nextLine();
            if(odgovor.equals(VnosPodatkov.MOSKI)){
                return Zival.MOSKI;
            }
        }while (!(odgovor.equals(VnosPodatkov.ZENSKI)));

        return Zival.ZENSKI;
    }

    public Integer pridobiStarostZivali(String imeZivali){
        Boolean poskusajDobitiStarost = true;
        Integer starostZivali = 0;
        while (poskusajDobitiStarost) {

            System.out.println("Vpišite starost živali " + imeZivali + " :");
            try {
                // The whole line is parsed without trimming, so " 5" fails and the prompt repeats,
                // while "-3" is accepted.
                starostZivali = Integer.parseInt(scanner.nextLine());
                poskusajDobitiStarost = false;
            } catch (Exception e){
                System.out.println("Vnešena vrednost ni število.");
                poskusajDobitiStarost = true;
            }
        }
        return starostZivali;
    }

    /**
     * Keeps array order and stops at the second match: [5, 12, 11, 20] gives [12, 11], and [12]
     * gives [12]; a null element throws when unboxed.
     */
    public ArrayList<Integer> najdiPrvi2StarostiNad10Let(Integer[] starosti)
    {
        ArrayList<Integer> starostiNad10Let = new ArrayList<Integer>();
        for(Integer starost : starosti)
        {
            if(starost>10)
            {
                starostiNad10Let.add(starost);
                if(starostiNad10Let.size() == 2)
                {
                    return starostiNad10Let;
                }
            }
        }
        return starostiNad10Let;
    }

}
