/*
 * Gathers the statistics of a market run in static state and writes them out as
 * semicolon-separated tables. During a run the synchronized print methods each append a row, led
 * by a newline, to one table string and update the running totals. resetSummaries clears it all
 * for a new run and sets roundMax and numBuyers, which later serve as divisors. At the end
 * printRunToFiles builds the totals row and the report with printSummaryToString, writes the
 * report to the summary file, and writes one CSV per table into the trace folder. Header strings
 * stay empty until initHeadsSummaries runs, which happens only in printSummaryToString and
 * printTracAgreementToFile.
 */
package es.nordefen.iiia.avi.amwater.datalayer;

import es.nordefen.iiia.avi.amwater.buyer.BuyerAgent;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class Summary {

    public static String buyersHeadTitles = "";
    public static String buyersSummary = "";
    public static String roundsHeadTitles = "";
    public static String roundsSummary = "";
    public static String agreementsHeadTitles = "";
    public static String agreementsSummary = "";
    public static String withdrawsHeadTitles = "";
    public static String withdrawsSummary = "";
    public static String wrightsHeadTitles = "";
    public static String wrightsSummary = "";
    public static String totalSummaryHeadTitles = "";
    public static String totalSummary = "";
    // { Dades de tota la simulació
    public static int roundMax = -1;
    public static int numRoundsWithAgreements = 0;
    /**
     * These infinities hold only until resetSummaries, which restarts the minimum at 100.0 and the
     * maximum at 0.0; printAgreementSummary then narrows them with each price.
     */
    public static double minPrice = Double.POSITIVE_INFINITY;
    public static double maxPrice = Double.NEGATIVE_INFINITY;
    public static double weightedSumPricesAgree = 0.0;
    public static double sumStepsRoundWithAgreements = 0.0;
    public static double sumMillisRoundWithAgreements = 0.0;
    public static int numAgree = 0;
    public static double quanSold = 0.0;
    public static int numWithdraws = 0;
    public static double totalRevenue = 0.0;
    public static double sumIniPrices = 0.0;
    /**
     * Bid, bidder, buyer and satisfaction totals are private and change only through
     * printBuyerSummary and resetSummaries.
     */
    private static int numTotalBids = 0;
    private static int numBidders = 0;
    private static int numBuyers = 0;
    private static double sumSatisfaction = 0.0;
    // }
    // {
    public static String summaryFile = "";
    /**
     * summaryFolder is prefixed to summaryFile when the summary is written. printRunToFiles never
     * sets it and resetSummaries empties it, so in that case summaryFile is used as given.
     */
    public static String summaryFolder = "";
    public static String tracFolder = "";

    // }
    public static void resetSummaries(int roundMax, int numBuyers) {
        // Clears every table and total and zeros the counters. tracFolder keeps its value, and the
        // header titles stay empty until initHeadsSummaries runs again.
        buyersHeadTitles = "";
        buyersSummary = "";
        roundsHeadTitles = "";
        roundsSummary = "";
        agreementsHeadTitles = "";
        agreementsSummary = "";
        withdrawsHeadTitles = "";
        withdrawsSummary = "";
        wrightsHeadTitles = "";
        wrightsSummary = "";
        totalSummaryHeadTitles = "";
        totalSummary = "";
        Summary.roundMax = roundMax;
        // Unlike the field defaults, the price range restarts at 100.0 and 0.0, so minPrice
        // reports 100 if no agreement is cheaper.
        minPrice = 100.0;
        maxPrice = 0.0;
        weightedSumPricesAgree = 0.0;
        sumStepsRoundWithAgreements = 0.0;
        sumMillisRoundWithAgreements = 0.0;
        numAgree = 0;
        quanSold = 0.0;
        numWithdraws = 0;
        numRoundsWithAgreements = 0;
        totalRevenue = 0.0;
        numTotalBids = 0;
        numBidders = 0;
        Summary.numBuyers = numBuyers;
        sumSatisfaction = 0.0;
        sumIniPrices = 0.0;
        summaryFile = "";
        summaryFolder = "";
    }

    /**
     * Each header lists its table's columns in the order in which the matching print method
     * appends values, so the two must change together or the CSV columns shift.
     */
    private static void initHeadsSummaries() {

        buyersHeadTitles = "name;maxprice;boughtquantity;desiredquantity;numbids;satisfaction";
        roundsHeadTitles = "num;idwr;iniprice;remainquan;numiterations;numsteps;millistime;revenue;time";
        agreementsHeadTitles = "idwr;idround;iditeration;price;quantity;winner;numsteps;time";
        withdrawsHeadTitles = "numround;idwr;price;quantity;steps;time";
        wrightsHeadTitles = "id;quantity;owner;price;time";
        // The order here must follow the concatenation of totalSummary in printSummaryToString.
        totalSummaryHeadTitles = "rounds;"
                + "iniPrice;"
                + "minPrice;"
                + "maxPrice;"
                + "weightedSumPricesAgree;"
                + "sumStepsRoundWithAgree;"
                + "sumMillisRoundWithAgree;"
                + "numAgree;"
                + "quanSold;"
                + "numWithdraws;"
                + "numBidders;"
                + "numTotalBids;"
                + "weightedAveragePricesAgree;"
                + "numRoundsAgree;"
                + "averageStepsRoundAgree;"
                + "averageMillisRoundAgree;"
                + "buyerBidsAverage;"
                + "biddersQuanSoldAverage;"
                + "roundQuanSoldAverage;"
                + "agreeQuanSoldAverage;"
                + "biddersSatisfactionAverage;"
                + "buyerSatisfactionAverage;"
                + "marketRevenue";
    }

    /**
     * Rebuilds the header titles, recomputes totalSummary from the current totals and assembles
     * the report. It can be called repeatedly, since each call overwrites totalSummary.
     */
    public static String printSummaryToString() {
        //
        // Inits the headtitles and contents of every summary table
        //
        initHeadsSummaries();

        //
        // Formatter with two decimals and '.' as decimal separator
        //
        DecimalFormat twoDForm = new DecimalFormat("##.##");
        // The ##.## pattern keeps at most two fraction digits and drops trailing zeros, so 3.14159
        // prints as 3.14, 12.5 as 12.5 and 2.0 as 2. Forcing '.' keeps the separator independent
        // of locale, and the pattern has no grouping.
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        // The averages in the totals row are double divisions, so a zero count such as numBidders
        // or numRoundsWithAgreements gives NaN or infinity in the row instead of an exception. The
        // weighted average price is the summed price times quantity over quanSold: agreements of
        // 10 at 2 and 30 at 4 give 140 / 40 = 3.5.
        twoDForm.setDecimalFormatSymbols(dfs);
        //
        // Init the total summary table
        //
        totalSummary = "\n"
                + twoDForm.format(roundMax) + ";"
                + twoDForm.format(sumIniPrices / roundMax) + ";"
                + twoDForm.format(minPrice) + ";"
                + twoDForm.format(maxPrice) + ";"
                + twoDForm.format(weightedSumPricesAgree) + ";"
                + twoDForm.format(sumStepsRoundWithAgreements) + ";"
                + twoDForm.format(sumMillisRoundWithAgreements) + ";"
                + numAgree + ";"
                + twoDForm.format(quanSold) + ";"
                + numWithdraws + ";"
                + numBidders + ";"
                + numTotalBids + ";"
                + twoDForm.format(weightedSumPricesAgree / quanSold) + ";"
                + numRoundsWithAgreements + ";"
                + twoDForm.format(sumStepsRoundWithAgreements / numRoundsWithAgreements) + ";"
                + twoDForm.format(sumMillisRoundWithAgreements / numRoundsWithAgreements) + ";"
                + twoDForm.format((double) numTotalBids / (double) numBidders) + ";"
                + twoDForm.format(quanSold / (double) numBidders) + ";"
                + twoDForm.format(quanSold / (double) roundMax) + ";"
                + twoDForm.format(quanSold / (double) numAgree) + ";"
                + twoDForm.format(sumSatisfaction / (double) numBidders) + ";"
                + twoDForm.format(sumSatisfaction / (double) numBuyers) + ";"
                + twoDForm.format(totalRevenue);

        // Sections come in the order FILE, TOTAL, BUYER, WRIGHTS, ROUNDS, WITHDRAWS, AGREEMENTS.
        // Each table string starts its rows with a newline, so the header sits on its own line
        // above them.
        String summary = "\nSUMMARY\n-------\n\n" + "FILE" + "\n" + summaryFile
                + "\n\nTOTAL" + "\n" + totalSummaryHeadTitles + totalSummary
                + "\n\nBUYER" + "\n" + buyersHeadTitles + buyersSummary
                + "\n\nWRIGHTS" + "\n" + wrightsHeadTitles + wrightsSummary
                + "\n\nROUNDS" + "\n" + roundsHeadTitles + roundsSummary
                + "\n\nWITHDRAWS" + "\n" + withdrawsHeadTitles + withdrawsSummary
                + "\n\nAGREEMENTS" + "\n" + agreementsHeadTitles + agreementsSummary;
        return summary;
    }

    /**
     * Every buyer gets a row, but only buyers with at least one bid count as bidders and add to
     * the satisfaction sum. Satisfaction is bought over desired quantity in percent: bought 30 of
     * 40 gives 75, and a desired quantity of zero gives NaN or infinity. Being static and
     * synchronized, calls from several agents lock on the class, so their appends and counter
     * updates do not interleave.
     */
    public static synchronized void printBuyerSummary(BuyerAgent myAgent) {
        if(myAgent.numBids>0){
            numBidders++;
            numTotalBids += myAgent.numBids;
            sumSatisfaction += ((double)myAgent.boughtQuantity / 
                (double)myAgent.desiredQuantity) * 100.0f;
        }
        DecimalFormat twoDForm = new DecimalFormat("##.##");
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        twoDForm.setDecimalFormatSymbols(dfs);

        // Columns follow buyersHeadTitles; the satisfaction is also computed here for buyers
        // without bids.
        buyersSummary += "\n"
                + myAgent.getName()
                + ";"
                + twoDForm.format(myAgent.maxPriceToPay)
                + ";"
                + twoDForm.format(myAgent.boughtQuantity)
                + ";"
                + twoDForm.format(myAgent.desiredQuantity)
                + ";"
                + myAgent.numBids
                + ";"
                + twoDForm.format( ((double)myAgent.boughtQuantity / 
                (double)myAgent.desiredQuantity) * 100.0f );
    }

    /**
     * The market facilitator's rows: each registered right, each round, each withdraw and each
     * agreement, in the columns of initHeadsSummaries, with the totals they feed. time is the
     * round's number, by which the PAs select trace rows.
     */
    public static synchronized void printWRightsSummary(String id, double quantity, String owner, double price,
            int time) {
        // Each call builds its own formatter, and time is written unformatted as the last column.
        DecimalFormat twoDForm = twoDecimals();
        wrightsSummary += "\n" + id + ";" + twoDForm.format(quantity) + ";" + owner + ";" + twoDForm.format(price)
                + ";" + time;
    }

    public static synchronized void printRoundSummary(int num, String idwr, double iniPrice, double remainQuan,
            int numIterations, int numSteps, long millisTime, double revenue, boolean withAgreements) {
        DecimalFormat twoDForm = twoDecimals();
        roundsSummary += "\n" + num + ";" + idwr + ";" + twoDForm.format(iniPrice) + ";"
                + twoDForm.format(remainQuan) + ";" + numIterations + ";" + numSteps + ";" + millisTime + ";"
                + twoDForm.format(revenue) + ";" + num;
        // Every round adds its starting price, and the totals row averages the sum over roundMax;
        // three rounds starting at 10, 12 and 14 with roundMax 3 give 12.
        sumIniPrices += iniPrice;
        // Only rounds flagged with agreements feed the step and time sums, which are averaged over
        // numRoundsWithAgreements rather than over roundMax.
        if (withAgreements) {
            numRoundsWithAgreements++;
            sumStepsRoundWithAgreements += numSteps;
            sumMillisRoundWithAgreements += millisTime;
        }
    }

    public static synchronized void printWithdrawSummary(int numRound, String idwr, double price, double quantity,
            int steps) {
        DecimalFormat twoDForm = twoDecimals();
        withdrawsSummary += "\n" + numRound + ";" + idwr + ";" + twoDForm.format(price) + ";"
                + twoDForm.format(quantity) + ";" + steps + ";" + numRound;
        // Counts every recorded withdraw, one per call.
        numWithdraws++;
    }

    public static synchronized void printAgreementSummary(String idwr, int idRound, int idIteration, double price,
            double quantity, String winner, int numSteps) {
        DecimalFormat twoDForm = twoDecimals();
        agreementsSummary += "\n" + idwr + ";" + idRound + ";" + idIteration + ";" + twoDForm.format(price) + ";"
                + twoDForm.format(quantity) + ";" + winner + ";" + numSteps + ";" + idRound;
        // Each agreement adds price times quantity to both weightedSumPricesAgree and
        // totalRevenue, so the two carry the same value; 25 units at 1.2 add 30 to each and 25 to
        // quanSold.
        numAgree++;
        quanSold += quantity;
        weightedSumPricesAgree += price * quantity;
        totalRevenue += price * quantity;
        // The price range covers every agreement's unit price, whatever its quantity.
        minPrice = Math.min(minPrice, price);
        maxPrice = Math.max(maxPrice, price);
    }

    /**
     * Builds the same formatter as the inline code in printSummaryToString and printBuyerSummary:
     * at most two decimals, with '.' as the separator.
     */
    private static DecimalFormat twoDecimals() {
        DecimalFormat twoDForm = new DecimalFormat("##.##");
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        twoDForm.setDecimalFormatSymbols(dfs);
        return twoDForm;
    }

    /**
     * Writes the files of a run that ends: the summary file, the agreements trace and the trace
     * files in the trace folder (which must end with a separator). The market facilitator calls it
     * with its summary and trac parameters; without them nothing is written.
     */
    public static boolean printRunToFiles(String summaryFile, String tracFolder) {
        // Null paths end the call before any field changes or any file is written.
        if (summaryFile == null || tracFolder == null) {
            return false;
        }
        Summary.summaryFile = summaryFile;
        Summary.tracFolder = tracFolder;
        // The parent folder is taken from the absolute path, so a bare file name still has a
        // parent, the working directory.
        createFolder(new File(summaryFile).getAbsoluteFile().getParent());
        boolean ok = printSummaryToFile();
        // Each write call sits to the left of && so every file is attempted even after a failure,
        // and the result is true only if all succeed. printSummaryToFile goes first because
        // printSummaryToString fills the header titles that the trace files need.
        ok = printTracAgreementToFile() && ok;
        // agreements.csv is written again here with the same content, replacing the file just
        // written.
        return printTracToFiles() && ok;
    }

    public static boolean printSummaryToFile() {
        String content = printSummaryToString();
        // An empty folder skips creation and leaves the path as summaryFile alone.
        if (summaryFolder.compareTo("") != 0) {
            createFolder(summaryFolder);
        }
        return printContentToFile(content, summaryFolder + summaryFile);
    }

    public static boolean printTracToFiles() {
        // The mkdirs result is ignored, since it is false also when the folder already exists.
        // Headers are not initialised here, so if this runs before printSummaryToString, the files
        // hold rows with no header line.
        createFolder(tracFolder);
        // {
        boolean ok = true;
        // }
        // {Créer el fitxer de buyers amb la informació de buyers
        String buyers = buyersHeadTitles
                + buyersSummary;
        // The call comes before && so a failed file does not stop the later ones.
        ok = printContentToFile(buyers, tracFolder + "buyers.csv") && ok;
        // }
        // {Créer el fitxer de wrights amb la informació de wrights
        String wrights = wrightsHeadTitles
                + wrightsSummary;
        ok = printContentToFile(wrights, tracFolder + "wrights.csv") && ok;
        // }
        // {Créer el fitxer de rounds amb la informació de cada subasta corresponent a cada wr
        String rounds = roundsHeadTitles
                + roundsSummary;
        ok = printContentToFile(rounds, tracFolder + "rounds.csv") && ok;
        // }
        // {Créer el fitxer de withdraws amb la informació dels withdraws corresponent a cada wr.
        String withdraws = withdrawsHeadTitles
                + withdrawsSummary;
        ok = printContentToFile(withdraws, tracFolder + "withdraws.csv") && ok;
        // }
        // {Créer el fitxer de agreements amb la informació dels acords per cada wr.
        String agreements = agreementsHeadTitles
                + agreementsSummary;
        ok = printContentToFile(agreements, tracFolder + "agreements.csv") && ok;
        // }
        return ok;
    }
    
    public static boolean printTracAgreementToFile() {
        // Headers are set here so this agreements file has its header line even when the method is
        // called alone.
        initHeadsSummaries();
        createFolder(tracFolder);
        // {Créer el fitxer de agreements amb la informació dels acords per cada wr.
        String agreements = agreementsHeadTitles
                + agreementsSummary;
        boolean ok = printContentToFile(agreements,
                tracFolder + "agreements.csv");
        // }
        return ok;
    }

    /**
     * mkdirs also creates missing parent folders and returns true only if it created the folder;
     * every caller ignores the result.
     */
    private static boolean createFolder(String folder) {
        //
        // Creating folder and all intermediate folders
        //
        return (new File(folder)).mkdirs();
    }

    private static boolean printContentToFile(String content, String file) {
        boolean ok = false;
        BufferedWriter bufferedWriter = null;
        try {
            File myFile = new File(file);
            // An existing file is deleted and created anew, so the content replaces the previous
            // file rather than extending it. The results of delete and createNewFile are not
            // checked; a failure shows up when the writer opens.
            if (myFile.exists()) {
                myFile.delete();
            }
            myFile.createNewFile();
            bufferedWriter = new BufferedWriter(new FileWriter(myFile));
            bufferedWriter.write(content);
            // ok turns true only once the whole string has been handed to the writer; errors while
            // opening or writing are printed and leave it false.
            ok = true;
        } catch (FileNotFoundException ex) {
            ok = false;
            ex.printStackTrace();
        } catch (IOException ex) {
            ok = false;
            ex.printStackTrace();
        } finally {
            try {
                if (bufferedWriter != null) {
                    try {
                        // close sits in an inner finally so it is attempted even if flush throws.
                        // An IOException from either is printed and returns false, overriding a
                        // successful write.
                        bufferedWriter.flush();
                    } finally {
                        bufferedWriter.close();
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                return false;
            }
        }
        return ok;
    }
}
