/*
 * Tints a drawable with one colour and hands it to menu items, image views or view backgrounds,
 * and also keeps a shared table from icon type names to drawable resource ids. A builder is filled
 * by withDrawable or withDrawableResource and by withColor or withColorResource, then tint() wraps
 * and tints the drawable; only after that do getDrawable and the applyTo methods work, and each of
 * them throws if tint() has not run. The static table stays empty until initIconMap() fills it,
 * and is read through getIconResource or getIconMap.
 */
package com.renlenix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.renlenix.spotbroslib.R;

import java.util.HashMap;
import java.util.Objects;

public class MapIconBuilder {
    /**
     * Static, so one table is shared by every builder and every caller in the process; it stays
     * empty until initIconMap() runs, and keys are matched by exact string.
     */
    private static HashMap<String, Integer> iconMap = new HashMap<>();

    /**
     * Used only to resolve resource ids in withDrawableResource and withColorResource.
     */
    @NonNull Context context;
    /**
     * The source drawable set by either withDrawable method; tint() requires it and calls mutate()
     * on it before wrapping.
     */
    private Drawable drawable;
    /**
     * Packed ARGB colour; the int value 0 (transparent black) is the unset value, so tint()
     * rejects it as if no colour had been given.
     */
    private @ColorInt int color;
    /**
     * Result of the last tint() call; every getter and applyTo method reads this field rather than
     * drawable, and refuses to run while it is null.
     */
    private Drawable tintedDrawable;

    public MapIconBuilder(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Returns the resource id for an exact type name, such as "Cafe" giving R.drawable.cafe, or
     * null for an unknown name or when initIconMap() has not run; unboxing that null into an int
     * throws NullPointerException.
     */
    public static Integer getIconResource(String type) {
        return iconMap.get(type);
    }

    /**
     * Returns the live static map, not a copy, so changes made by a caller are seen by
     * getIconResource and every other user.
     */
    public static HashMap<String, Integer> getIconMap() {
        return iconMap;
    }

    /**
     * Each call puts the same keys again, so a second call overwrites entries with equal values
     * and leaves the size unchanged; a key changed through getIconMap() is reset to the value
     * listed here.
     */
    public static void initIconMap() {
        // Most keys are the PascalCase form of the snake_case resource name, for example
        // AlcoholShop to alcohol_shop.
        iconMap.put("Aerialway", R.drawable.aerialway);
        iconMap.put("Airfield", R.drawable.airfield);
        iconMap.put("Airport", R.drawable.airport);
        iconMap.put("AlcoholShop", R.drawable.alcohol_shop);
        iconMap.put("AmericanFootball", R.drawable.american_football);
        iconMap.put("AmusementPark", R.drawable.amusement_park);
        iconMap.put("Aquarium", R.drawable.aquarium);
        // An exception to that pattern: the key Arrow maps to arrow_maki_icon, so the resource
        // name cannot be derived from the key.
        iconMap.put("Arrow", R.drawable.arrow_maki_icon);
        iconMap.put("ArtGallery", R.drawable.art_gallery);
        iconMap.put("Attraction", R.drawable.attraction);
        iconMap.put("Bakery", R.drawable.bakery);
        // The Jp variants are separate keys, so BankJp and Bank resolve to different drawables,
        // and a lookup for Bank never falls back to bank_jp.
        iconMap.put("BankJp", R.drawable.bank_jp);
        iconMap.put("Bank", R.drawable.bank);
        iconMap.put("Bar", R.drawable.bar);
        iconMap.put("Barrier", R.drawable.barrier);
        iconMap.put("Baseball", R.drawable.baseball);
        iconMap.put("Basketball", R.drawable.basketball);
        iconMap.put("Bbq", R.drawable.bbq);
        iconMap.put("Beach", R.drawable.beach);
        iconMap.put("Beer", R.drawable.beer);
        iconMap.put("BicycleShare", R.drawable.bicycle_share);
        iconMap.put("Bicycle", R.drawable.bicycle);
        iconMap.put("BloodBank", R.drawable.blood_bank);
        iconMap.put("BowlingAlley", R.drawable.bowling_alley);
        iconMap.put("Bridge", R.drawable.bridge);
        // Alt1 keys, like BuildingAlt1, are likewise distinct entries beside the plain Building
        // key.
        iconMap.put("BuildingAlt1", R.drawable.building_alt1);
        iconMap.put("Building", R.drawable.building);
        iconMap.put("Bus", R.drawable.bus);
        iconMap.put("Cafe", R.drawable.cafe);
        iconMap.put("Campsite", R.drawable.campsite);
        iconMap.put("CarRental", R.drawable.car_rental);
        iconMap.put("CarRepair", R.drawable.car_repair);
        iconMap.put("Car", R.drawable.car);
        iconMap.put("Casino", R.drawable.casino);
        iconMap.put("CastleJp", R.drawable.castle_jp);
        iconMap.put("Castle", R.drawable.castle);
        iconMap.put("Caution", R.drawable.caution);
        iconMap.put("CemeteryJp", R.drawable.cemetery_jp);
        iconMap.put("Cemetery", R.drawable.cemetery);
        iconMap.put("ChargingStation", R.drawable.charging_station);
        iconMap.put("Cinema", R.drawable.cinema);
        // Stroked and plain shapes are separate keys; a lookup for Circle returns circle, never
        // circle_stroked.
        iconMap.put("CircleStroked", R.drawable.circle_stroked);
        iconMap.put("Circle", R.drawable.circle);
        iconMap.put("City", R.drawable.city);
        iconMap.put("ClothingStore", R.drawable.clothing_store);
        iconMap.put("CollegeJp", R.drawable.college_jp);
        iconMap.put("College", R.drawable.college);
        iconMap.put("Commercial", R.drawable.commercial);
        iconMap.put("CommunicationsTower", R.drawable.communications_tower);
        iconMap.put("Confectionery", R.drawable.confectionery);
        iconMap.put("Construction", R.drawable.construction);
        iconMap.put("Convenience", R.drawable.convenience);
        iconMap.put("Cricket", R.drawable.cricket);
        iconMap.put("Cross", R.drawable.cross);
        iconMap.put("Dam", R.drawable.dam);
        iconMap.put("Danger", R.drawable.danger);
        iconMap.put("Defibrillator", R.drawable.defibrillator);
        iconMap.put("Dentist", R.drawable.dentist);
        iconMap.put("Diamond", R.drawable.diamond);
        iconMap.put("Doctor", R.drawable.doctor);
        iconMap.put("DogPark", R.drawable.dog_park);
        iconMap.put("DrinkingWater", R.drawable.drinking_water);
        iconMap.put("Elevator", R.drawable.elevator);
        iconMap.put("Embassy", R.drawable.embassy);
        iconMap.put("EmergencyPhone", R.drawable.emergency_phone);
        iconMap.put("EntranceAlt1", R.drawable.entrance_alt1);
        iconMap.put("Entrance", R.drawable.entrance);
        iconMap.put("Farm", R.drawable.farm);
        iconMap.put("FastFood", R.drawable.fast_food);
        iconMap.put("Fence", R.drawable.fence);
        iconMap.put("FerryJp", R.drawable.ferry_jp);
        iconMap.put("Ferry", R.drawable.ferry);
        iconMap.put("FireStationJp", R.drawable.fire_station_jp);
        iconMap.put("FireStation", R.drawable.fire_station);
        iconMap.put("FitnessCentre", R.drawable.fitness_centre);
        iconMap.put("Florist", R.drawable.florist);
        iconMap.put("Fuel", R.drawable.fuel);
        iconMap.put("Furniture", R.drawable.furniture);
        iconMap.put("Gaming", R.drawable.gaming);
        iconMap.put("GardenCentre", R.drawable.garden_centre);
        iconMap.put("Garden", R.drawable.garden);
        iconMap.put("Gift", R.drawable.gift);
        iconMap.put("Globe", R.drawable.globe);
        iconMap.put("Golf", R.drawable.golf);
        iconMap.put("Grocery", R.drawable.grocery);
        iconMap.put("Hairdresser", R.drawable.hairdresser);
        iconMap.put("Harbor", R.drawable.harbor);
        iconMap.put("Hardware", R.drawable.hardware);
        iconMap.put("Heart", R.drawable.heart);
        iconMap.put("Heliport", R.drawable.heliport);
        iconMap.put("HighwayRestArea", R.drawable.highway_rest_area);
        iconMap.put("Home", R.drawable.home);
        iconMap.put("HorseRiding", R.drawable.horse_riding);
        iconMap.put("HospitalJp", R.drawable.hospital_jp);
        iconMap.put("Hospital", R.drawable.hospital);
        iconMap.put("HotSpring", R.drawable.hot_spring);
        iconMap.put("IceCream", R.drawable.ice_cream);
        iconMap.put("Industry", R.drawable.industry);
        iconMap.put("Information", R.drawable.information);
        iconMap.put("JewelryStore", R.drawable.jewelry_store);
        iconMap.put("Karaoke", R.drawable.karaoke);
        iconMap.put("LandmarkJp", R.drawable.landmark_jp);
        iconMap.put("Landmark", R.drawable.landmark);
        iconMap.put("Landuse", R.drawable.landuse);
        iconMap.put("Laundry", R.drawable.laundry);
        iconMap.put("Library", R.drawable.library);
        iconMap.put("LighthouseJp", R.drawable.lighthouse_jp);
        iconMap.put("Lighthouse", R.drawable.lighthouse);
        iconMap.put("Lodging", R.drawable.lodging);
        iconMap.put("Logging", R.drawable.logging);
        iconMap.put("MarkerStroked", R.drawable.marker_stroked);
        iconMap.put("Marker", R.drawable.marker);
        iconMap.put("MobilePhone", R.drawable.mobile_phone);
        iconMap.put("MonumentJp", R.drawable.monument_jp);
        iconMap.put("Monument", R.drawable.monument);
        iconMap.put("Mountain", R.drawable.mountain);
        iconMap.put("Museum", R.drawable.museum);
        iconMap.put("Music", R.drawable.music);
        iconMap.put("Natural", R.drawable.natural);
        iconMap.put("ObservationTower", R.drawable.observation_tower);
        iconMap.put("Optician", R.drawable.optician);
        iconMap.put("Paint", R.drawable.paint);
        iconMap.put("ParkAlt1", R.drawable.park_alt1);
        iconMap.put("Park", R.drawable.park);
        iconMap.put("ParkingGarage", R.drawable.parking_garage);
        iconMap.put("Parking", R.drawable.parking);
        iconMap.put("Pharmacy", R.drawable.pharmacy);
        iconMap.put("PicnicSite", R.drawable.picnic_site);
        iconMap.put("Pitch", R.drawable.pitch);
        iconMap.put("PlaceOfWorship", R.drawable.place_of_worship);
        iconMap.put("Playground", R.drawable.playground);
        iconMap.put("PoliceJp", R.drawable.police_jp);
        iconMap.put("Police", R.drawable.police);
        iconMap.put("PostJp", R.drawable.post_jp);
        iconMap.put("Post", R.drawable.post);
        iconMap.put("Prison", R.drawable.prison);
        iconMap.put("RacetrackBoat", R.drawable.racetrack_boat);
        iconMap.put("RacetrackCycling", R.drawable.racetrack_cycling);
        iconMap.put("RacetrackHorse", R.drawable.racetrack_horse);
        iconMap.put("Racetrack", R.drawable.racetrack);
        iconMap.put("RailLight", R.drawable.rail_light);
        iconMap.put("RailMetro", R.drawable.rail_metro);
        iconMap.put("Rail", R.drawable.rail);
        iconMap.put("RangerStation", R.drawable.ranger_station);
        iconMap.put("Recycling", R.drawable.recycling);
        iconMap.put("ReligiousBuddhist", R.drawable.religious_buddhist);
        iconMap.put("ReligiousChristian", R.drawable.religious_christian);
        iconMap.put("ReligiousJewish", R.drawable.religious_jewish);
        iconMap.put("ReligiousMuslim", R.drawable.religious_muslim);
        iconMap.put("ReligiousShinto", R.drawable.religious_shinto);
        iconMap.put("ResidentialCommunity", R.drawable.residential_community);
        // RestaurantBbq and the plain Bbq key are separate entries with different drawables.
        iconMap.put("RestaurantBbq", R.drawable.restaurant_bbq);
        iconMap.put("RestaurantNoodle", R.drawable.restaurant_noodle);
        iconMap.put("RestaurantPizza", R.drawable.restaurant_pizza);
        iconMap.put("RestaurantSeafood", R.drawable.restaurant_seafood);
        iconMap.put("RestaurantSushi", R.drawable.restaurant_sushi);
        iconMap.put("Restaurant", R.drawable.restaurant);
        iconMap.put("RoadAccident", R.drawable.road_accident);
        iconMap.put("Roadblock", R.drawable.roadblock);
        iconMap.put("Rocket", R.drawable.rocket);
        iconMap.put("SchoolJp", R.drawable.school_jp);
        iconMap.put("School", R.drawable.school);
        iconMap.put("Scooter", R.drawable.scooter);
        iconMap.put("Shelter", R.drawable.shelter);
        iconMap.put("Shoe", R.drawable.shoe);
        iconMap.put("Shop", R.drawable.shop);
        iconMap.put("Skateboard", R.drawable.skateboard);
        iconMap.put("Skiing", R.drawable.skiing);
        iconMap.put("Slaughterhouse", R.drawable.slaughterhouse);
        iconMap.put("Slipway", R.drawable.slipway);
        iconMap.put("Snowmobile", R.drawable.snowmobile);
        iconMap.put("Soccer", R.drawable.soccer);
        iconMap.put("SquareStroked", R.drawable.square_stroked);
        iconMap.put("Square", R.drawable.square);
        iconMap.put("Stadium", R.drawable.stadium);
        iconMap.put("StarStroked", R.drawable.star_stroked);
        iconMap.put("Star", R.drawable.star);
        iconMap.put("Suitcase", R.drawable.suitcase);
        iconMap.put("Swimming", R.drawable.swimming);
        iconMap.put("TableTennis", R.drawable.table_tennis);
        iconMap.put("Teahouse", R.drawable.teahouse);
        iconMap.put("Telephone", R.drawable.telephone);
        iconMap.put("Tennis", R.drawable.tennis);
        iconMap.put("Theatre", R.drawable.theatre);
        iconMap.put("Toilet", R.drawable.toilet);
        iconMap.put("TownHall", R.drawable.town_hall);
        iconMap.put("Town", R.drawable.town);
        iconMap.put("TriangleStroked", R.drawable.triangle_stroked);
        iconMap.put("Triangle", R.drawable.triangle);
        iconMap.put("Veterinary", R.drawable.veterinary);
        iconMap.put("Viewpoint", R.drawable.viewpoint);
        iconMap.put("Village", R.drawable.village);
        iconMap.put("Volcano", R.drawable.volcano);
        iconMap.put("Volleyball", R.drawable.volleyball);
        iconMap.put("Warehouse", R.drawable.warehouse);
        iconMap.put("WasteBasket", R.drawable.waste_basket);
        iconMap.put("Watch", R.drawable.watch);
        iconMap.put("Water", R.drawable.water);
        iconMap.put("Waterfall", R.drawable.waterfall);
        iconMap.put("Watermill", R.drawable.watermill);
        iconMap.put("Wetland", R.drawable.wetland);
        iconMap.put("Wheelchair", R.drawable.wheelchair);
        iconMap.put("Windmill", R.drawable.windmill);
        iconMap.put("Zoo", R.drawable.zoo);
    }

    /**
     * A static factory equal to the constructor, so a chain can start as
     * create(context).withDrawableResource(...).
     */
    public static MapIconBuilder create(@NonNull Context context) {
        return new MapIconBuilder(context);
    }

    /**
     * Apply the color + icon to menu item!
     */
    public void applyToMenuItem(@NonNull MenuItem menuItem) {
        // Throws NullPointerException with a message pointing at tint() when tint() has not run
        // yet; the same check opens each output method.
        Objects.requireNonNull(tintedDrawable, "É preciso chamar o método tint()");
        menuItem.setIcon(tintedDrawable);
    }

    /**
     * Apply the color + icon to ImageButton!
     */
    public void applyToImageButton(@NonNull ImageButton imageButton) {
        Objects.requireNonNull(tintedDrawable, "É preciso chamar o método tint()");
        // The same tintedDrawable object is handed to every target, so applying one builder to
        // several views shares a single drawable instance between them.
        imageButton.setImageDrawable(tintedDrawable);
    }

    /**
     * Apply the color + icon to ImageView!
     */
    public void applyToImageView(@NonNull ImageView imageView) {
        Objects.requireNonNull(tintedDrawable, "É preciso chamar o método tint()");
        imageView.setImageDrawable(tintedDrawable);
    }

    /**
     * Apply the color + icon to view!
     */
    public void applyToView(@NonNull View view) {
        Objects.requireNonNull(tintedDrawable, "É preciso chamar o método tint()");
        // View.setBackground exists only from API 16 (JELLY_BEAN); older devices fall back to
        // setBackgroundDrawable, which does the same job there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(tintedDrawable);
        } else {
            view.setBackgroundDrawable(tintedDrawable);
        }
    }

    /**
     * return the tinted drawable
     */
    public Drawable getDrawable() {
        // Returns the tinted wrapper, not the drawable passed in, and throws until tint() has run.
        Objects.requireNonNull(tintedDrawable, "É preciso chamar o método tint()");
        return tintedDrawable;
    }

    /**
     * Apply tint
     */
    @SuppressLint("ResourceAsColor")
    public MapIconBuilder tint() {
        // Both inputs are checked first: a missing drawable throws NullPointerException and a
        // colour of 0 throws IllegalStateException, so nothing is wrapped on bad input.
        Objects.requireNonNull(drawable, "You must inform the drawable resource by the withDrawable() method");
        if (color == 0)
            throw new IllegalStateException("You must enter the color to be defined by the withColor() method");
        // mutate() gives the drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource that share that state; wrap() makes the tint
        // calls work on older API levels.
        tintedDrawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tintedDrawable, color);
        // SRC_IN keeps the tint colour only where the icon itself has alpha, so the icon's shape
        // is filled with the single colour and its transparent areas stay transparent.
        DrawableCompat.setTintMode(tintedDrawable, PorterDuff.Mode.SRC_IN);
        // Calling tint() again re-wraps the stored drawable with the current colour, so withColor
        // followed by tint() changes the result.
        return this;
    }

    /**
     * Enter the image you want to convert!
     */
    public MapIconBuilder withDrawableResource(@DrawableRes int drawableRes) {
        // Resolves the id at once through the context; an id that does not exist raises
        // Resources.NotFoundException here rather than in tint().
        this.drawable = ContextCompat.getDrawable(context, drawableRes);
        return this;
    }

    /**
     * Enter the image you want to convert!
     */
    public MapIconBuilder withDrawable(@NonNull Drawable drawable) {
        // Stores the given object itself rather than a copy, replacing any drawable set earlier by
        // withDrawableResource.
        this.drawable = drawable;
        return this;
    }

    /**
     * Enter the color you want to paint it!
     */

    @SuppressLint("ResourceType")
    public MapIconBuilder withColorResource(@ColorInt int colorId) {
        // Treats the argument as a colour resource id and resolves it to a packed ARGB int through
        // the context's resources, replacing any colour set before; the lint suppression covers
        // passing an @ColorInt-annotated value where a resource id is expected.
        this.color = context.getResources().getColor(colorId);
        return this;
    }

    public MapIconBuilder withColor(@ColorInt int colorId) {
        // Stores the packed ARGB value as given, for example 0xFFFF0000 for opaque red; passing 0
        // leaves the builder in the unset state that tint() rejects.
        this.color = colorId;
        return this;
    }

}
