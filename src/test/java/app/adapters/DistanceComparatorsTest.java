package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.renlenix.model.finallyEntities.UserShareLocation;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DistanceComparatorsTest {

    private static UserShareLocation at(String id, String distance) {
        return new UserShareLocation(id, distance, null, null, null, null, null, null, null, null, null, null, null);
    }

    private static String order(List<UserShareLocation> list) {
        StringBuilder sb = new StringBuilder();
        for (UserShareLocation u : list) sb.append(u.getSbcode());
        return sb.toString();
    }

    @Test
    public void locationsSortByNumericDistanceWithUnknownFirst() {
        List<UserShareLocation> list = new ArrayList<>(Arrays.asList(
                at("a", "120.5"), at("b", "9"), at("c", null), at("d", "1000")));
        list.sort(new DistanceComparator());
        assertEquals("cbad", order(list));
        list.sort(new ValueAComparator().reversed());
        assertEquals("dabc", order(list));
    }

    @Test
    public void aDistanceThatIsNotANumberIsRejected() {
        assertThrows(NumberFormatException.class,
                () -> new ValueBComparator().compare(at("a", "near"), at("b", "3")));
    }
}
