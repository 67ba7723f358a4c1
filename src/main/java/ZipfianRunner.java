/*
 * Draws Zipf-distributed ranks over itemCount items from a Mersenne Twister source, tallies them
 * into 100 equal-width rank buckets, and writes each bucket's count and share of all samples to a
 * timestamped CSV; arguments are item count, sample count and exponent, in that order.
 */
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.rng.sampling.distribution.RejectionInversionZipfSampler;
import org.apache.commons.rng.simple.RandomSource;

public class ZipfianRunner {
    public static void main(String[] args) {
        int itemCount = Integer.parseInt(args[0]);
        long samples = Long.parseLong(args[1]);
        double skew_factor = Double.parseDouble(args[2]);
        
        // at least 1, so fewer than 100 items still bucket without dividing by zero
        long bucket_size = Math.max(1L, itemCount / 100);
        long[] buckets = new long[100];
        
        var zipfSampler = new RejectionInversionZipfSampler(
            RandomSource.create(RandomSource.MT),
            itemCount,
            skew_factor
        );
        
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        Date today = Calendar.getInstance().getTime();
        // The timestamp only goes down to the minute, so two runs in the same minute write to the
        // same file name.
        String filepath = String.format("results_apache_%s.csv", df.format(today));
        
        zipfSampler.samples(samples).forEach(sample -> {
            // samples past the last full bucket go into the final one
            int bucketIndex = (int) Math.min(99, (sample - 1) / bucket_size);
            buckets[bucketIndex]++;
        });
        
        try (FileWriter writer = new FileWriter(filepath)) {
        
            writer.append("bucket_num,cnt,rel_freq\n");
            
            for (int i = 0; i < 100; i++) {
                // Bucket numbers are written 1-based, and multiplying by 1.0 forces floating-point
                // division so the frequency is not truncated to zero.
                writer.append((i + 1) + "," + buckets[i] + "," + (buckets[i] * 1.0 / samples) + "\n");
            }

        } catch (IOException e) {
            System.err.println("Error writing CSV file: " + e.getMessage());
            System.exit(1);
        }
        System.out.println("Results written to: " + filepath);
    }
}
