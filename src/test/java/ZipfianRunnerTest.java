/*
 * Runs ZipfianRunner.main, reads the CSV path it prints, and checks that file: a header, 100
 * numbered bucket rows whose counts sum to the sample count given as the second argument, and
 * frequencies equal to count over samples. The tests then compare the returned bucket counts.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;

public class ZipfianRunnerTest {
    static long[] run(String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured so the printed path line can be parsed.
        System.setOut(new PrintStream(printed));
        ZipfianRunner.main(args);
        System.setOut(out);
        Path file = Path.of(printed.toString().replace("Results written to: ", "").trim());
        List<String> lines = Files.readAllLines(file);
        Files.delete(file);
        assertEquals("bucket_num,cnt,rel_freq", lines.get(0));
        assertEquals(101, lines.size());
        long samples = Long.parseLong(args[1]), sum = 0;
        // Index 0 stays unused so cnt[i] matches bucket number i.
        long[] cnt = new long[101];
        for (int i = 1; i <= 100; i++) {
            String[] row = lines.get(i).split(",");
            assertEquals(i, Integer.parseInt(row[0]));
            cnt[i] = Long.parseLong(row[1]);
            // Zero tolerance demands exact equality, e.g. 1234 of 10000 must read 0.1234.
            assertEquals(cnt[i] * 1.0 / samples, Double.parseDouble(row[2]), 0);
            sum += cnt[i];
        }
        assertEquals(samples, sum);
        return cnt;
    }

    @Test
    public void writesBucketedCsv() throws Exception {
        long[] cnt = run("100", "100000", "1.0");
        for (int i = 2; i <= 100; i++) assertTrue(cnt[1] > cnt[i]);
    }

    @Test
    public void bucketsFewerAndMoreItemsThanBuckets() throws Exception {
        long[] few = run("50", "10000", "1.0");
        // With 50 items, buckets 51 to 100 must receive no samples.
        for (int i = 51; i <= 100; i++) assertEquals(0, few[i]);
        long[] many = run("150", "100000", "1.0");
        assertTrue(many[100] > many[99]);
    }
}
