/*
 * Holds the app's built-in seed data as fixed, read-only lists of entities: one current user,
 * seven profiles, fifteen posts, thirty events, and empty lists for comments, conversations and
 * messages. It builds every entity in code, and only the posts read the clock. The lists share no
 * ids with one another. Profiles use user_N ids with "user_me" set apart, posts use global_N ids
 * with global_user_N authors, and events use event_N ids. Organizer and author names are free
 * text, so nothing joins these groups except the reused avatar_N keys shared by users and events.
 */
package com.example.data.local

import com.example.data.model.CommentEntity
import com.example.data.model.ConversationEntity
import com.example.data.model.EventEntity
import com.example.data.model.MessageEntity
import com.example.data.model.PostEntity
import com.example.data.model.UserEntity

/**
 * Kotlin runs the initializer of an object declaration once, on first access, and evaluates every
 * val in declaration order at that moment. After that, each caller reading a property gets the
 * same list instance, and listOf and emptyList return read-only List types. Because of this, the
 * post timestamps are captured only once, when InitialData is first touched, and not each time a
 * list is read. If these properties were changed to getters or functions, the posts would get new
 * timestamps on every read, and each read would return new entity instances.
 */
object InitialData {

    /**
     * The current user is the only seeded user with email, phone and isCurrentUser = true. Its id
     * "user_me" sits outside the user_N numbering, so it cannot clash with a shown profile id.
     * mutualFriends names two profiles by name while mutualCount stays 0; the two fields
     * are independent. avatar_1 here is the same key used for several event hosts and
     * participants.
     */
    val initialCurrentUser = UserEntity(
        id = "user_me",
        name = "Alex Mercer",
        handle = "@alexm",
        email = "user.me@mail.example",
        phone = "+1 (555) 019-2834",
        age = 24,
        bio = "Coffee snob, casual boulderer & synth enthusiast. Looking for people to test new board games and hit local trails.",
        avatarUrl = "avatar_1",
        coverGradient = "cyan_blue",
        location = "Downtown Arts District",
        interests = "Board Games, Bouldering, Indie Music, Coffee, Sci-Fi, Cycling",
        friendshipGoals = "Weekend outdoor hangouts, co-working sessions, testing out new escape rooms",
        mutualFriends = "Maya Lin, Liam Chen",
        mutualCount = 0,
        isCurrentUser = true
    )

    /**
     * The seven profiles use ids user_1 to user_7, numbered apart from "user_me". email and phone
     * are omitted, so these rows take the UserEntity defaults. mutualFriends holds names joined
     * by ", " rather than ids, and an empty string means no friends are listed. mutualCount
     * is a literal set by hand, not counted from mutualFriends. location embeds distance as text ("1.2
     * mi away"), so it cannot be ordered numerically without parsing. avatarUrl holds a key like
     * "avatar_2", not a URL, and coverGradient values repeat across profiles from a small set of
     * keys.
     */
    val initialProfiles = listOf(
        UserEntity(
            id = "user_1",
            name = "Maya Lin",
            handle = "@mayacodes",
            age = 25,
            bio = "UX designer by day, pottery apprentice by night. Always down for matcha lattes and museum wanders!",
            avatarUrl = "avatar_2",
            coverGradient = "emerald_teal",
            location = "Eastside • 1.2 mi away",
            interests = "Design, Coffee, Pottery, Indie Music, Photography",
            friendshipGoals = "Museum buddy, trying out third-wave cafes, pottery workshops",
            mutualFriends = "Samira, Devon",
            mutualCount = 2,
        ),
        UserEntity(
            id = "user_2",
            name = "Liam Chen",
            handle = "@liamchen",
            age = 26,
            bio = "V6 bouldering climber, lover of heavy euro board games (Terraforming Mars, Dune) & specialty pour-overs.",
            avatarUrl = "avatar_3",
            coverGradient = "electric_purple",
            location = "North Heights • 2.5 mi away",
            interests = "Bouldering, Board Games, Coffee, Sci-Fi, Film Photography",
            friendshipGoals = "Bouldering partner at Movement, weekly game night crew",
            mutualFriends = "Maya Lin, Elena Rojas",
            mutualCount = 3,
        ),
        UserEntity(
            id = "user_3",
            name = "Elena Rojas",
            handle = "@elena_r",
            age = 24,
            bio = "Urban gardener, film photography geek and vinyl collector. Building a community garden project!",
            avatarUrl = "avatar_4",
            coverGradient = "amber_orange",
            location = "Midtown • 3.1 mi away",
            interests = "Vinyl Records, Gardening, Photography, Indie Music, Cooking",
            friendshipGoals = "Flea market treasure hunts, record store crawls",
            mutualFriends = "Liam Chen",
            mutualCount = 1,
        ),
        UserEntity(
            id = "user_4",
            name = "Devon Vance",
            handle = "@devon_v",
            age = 27,
            bio = "Full-stack dev building indie retro games. Looking for people to jam on game dev, play co-op, or grab ramen.",
            avatarUrl = "avatar_5",
            coverGradient = "neon_lime",
            location = "Tech Corridor • 4.0 mi away",
            interests = "Gaming, Sci-Fi, Coding, Ramen, Anime, Synthwave",
            friendshipGoals = "Hackathons, couch co-op gaming, exploring late-night noodle spots",
            mutualFriends = "Maya Lin",
            mutualCount = 1,
        ),
        UserEntity(
            id = "user_5",
            name = "Samira Khan",
            handle = "@samira_k",
            age = 23,
            bio = "Trail runner, weekend backpacker, and amateur baker. Looking for trail buddies who also appreciate sourdough!",
            avatarUrl = "avatar_6",
            coverGradient = "cyan_blue",
            location = "Foothills • 4.8 mi away",
            interests = "Hiking, Trail Running, Baking, Outdoor, Board Games",
            friendshipGoals = "Sunrise trail runs, weekend camping, baking exchanges",
            mutualFriends = "Maya Lin, Liam Chen",
            mutualCount = 2,
        ),
        UserEntity(
            id = "user_6",
            name = "Marcus Zhao",
            handle = "@marcus_z",
            age = 26,
            bio = "Bass guitarist and acoustic jam session enthusiast. Looking for drummers and synth players for casual garage jams.",
            avatarUrl = "avatar_7",
            coverGradient = "electric_purple",
            location = "Arts District • 1.8 mi away",
            interests = "Indie Music, Guitar, Vinyl Records, Live Gigs, Coffee",
            friendshipGoals = "Casual acoustic jams, going to local basement indie concerts",
            mutualFriends = "Devon Vance",
            mutualCount = 1,
        ),
        UserEntity(
            id = "user_7",
            name = "Chloe Dubois",
            handle = "@chloed",
            age = 25,
            bio = "Book club host, astronomy nerd, and lover of cozy rainy afternoons with hot tea and fantasy novels.",
            avatarUrl = "avatar_8",
            coverGradient = "emerald_teal",
            location = "River West • 3.7 mi away",
            interests = "Book Club, Sci-Fi, Astronomy, Coffee, Writing",
            friendshipGoals = "Deep book discussions, stargazing roadtrips, coffee shop writing sprints",
            mutualFriends = "",
            mutualCount = 0,
        )
    )

    /**
     * Posts are built with positional arguments, so each value must stay in the PostEntity
     * constructor's parameter order; inserting or reordering a parameter there would silently
     * shift these values. Author ids global_user_N and the avatar column's full image URLs differ
     * from the user_N ids and avatar_N keys used by profiles and events. Every post passes false
     * and then true in its two boolean slots. The age text ("2h ago") is fixed, while the numeric
     * timestamp is the clock reading minus an offset, so the two drift apart as time passes.
     */
    val initialPosts = listOf(
        PostEntity("global_1", "global_user_1", "Priya Sharma", "@priya_trails",
            "https://images.unsplash.com/photo-1534528741775-53994a69daeb?w=200",
            "Hiking", "2h ago",
            "Sunrise trek to Triund yesterday! The views of Dhauladhar range were absolutely breathtaking. Who's up for a weekend hike?",
            "https://images.unsplash.com/photo-1551632811-561732d1e306?w=800",
            42, 8, false, System.currentTimeMillis() - 2 * 3600_000, true),
        PostEntity("global_2", "global_user_2", "Arjun Patel", "@arjun_codes",
            "https://images.unsplash.com/photo-1506794778202-cad84cf45f1d?w=200",
            "Coding", "5h ago",
            "Just finished building a React Native app for local food delivery in Bangalore. 3 months of late nights finally paying off!",
            "https://images.unsplash.com/photo-1555066931-4365d14bab8c?w=800",
            67, 15, false, System.currentTimeMillis() - 5 * 3600_000, true),
        PostEntity("global_3", "global_user_3", "Sneha Reddy", "@sneha_books",
            "https://images.unsplash.com/photo-1494790108377-be9c29b29330?w=200",
            "Book Club", "1d ago",
            "Currently reading 'The Alchemist' at this cozy cafe in Koramangala. The monsoon vibes make it 10x better. Book recommendations welcome!",
            "https://images.unsplash.com/photo-1481627834876-b7833e8f5570?w=800",
            34, 12, false, System.currentTimeMillis() - 24 * 3600_000, true),
        PostEntity("global_4", "global_user_4", "Rahul Verma", "@rahul_boulders",
            "https://images.unsplash.com/photo-1500648767791-00dcc994a43e?w=200",
            "Bouldering", "1d ago",
            "Sent my first V5 at Delhi Bouldering today! The community here is so supportive. Thanks to everyone who cheered",
            "https://images.unsplash.com/photo-1522163182402-834f871fd851?w=800",
            89, 23, false, System.currentTimeMillis() - 24 * 3600_000, true),
        PostEntity("global_5", "global_user_5", "Ananya Iyer", "@ananya_music",
            "https://images.unsplash.com/photo-1524504388940-b1c1722653e1?w=200",
            "Indie Music", "2d ago",
            "Found this tiny vinyl store in Fort, Mumbai. Picked up some incredible indie pressings. Music hunting is therapy",
            "https://images.unsplash.com/photo-1493225457124-a3eb161f5592?w=800",
            56, 9, false, System.currentTimeMillis() - 2 * 24 * 3600_000, true),
        PostEntity("global_6", "global_user_6", "Karan Singh", "@karan_chef",
            "https://images.unsplash.com/photo-1472099645785-5658abf4ff4e?w=200",
            "Cooking", "3d ago",
            "Made butter chicken from scratch today — took 4 hours but worth every minute. Who wants the recipe?",
            "https://images.unsplash.com/photo-1603894584373-5ac82b2ae398?w=800",
            78, 31, false, System.currentTimeMillis() - 3 * 24 * 3600_000, true),
        PostEntity("global_7", "global_user_7", "Meera Joshi", "@meera_lens",
            "https://images.unsplash.com/photo-1517841905240-472988babdf9?w=200",
            "Photography", "3d ago",
            "Street photography walk in Old Delhi at golden hour. The light through the narrow lanes is pure magic",
            "https://images.unsplash.com/photo-1587402092301-725e37c70fd8?w=800",
            112, 18, false, System.currentTimeMillis() - 3 * 24 * 3600_000, true),
        PostEntity("global_8", "global_user_8", "Vikram Das", "@vikram_games",
            "https://images.unsplash.com/photo-1507003211169-0a1dd7228f2d?w=200",
            "Board Games", "4d ago",
            "Game night at the new cafe in JP Nagar — played Wingspan, Azul, and Terraforming Mars. 5 hours flew by!",
            "https://images.unsplash.com/photo-1551698618-1dfe5d97d256?w=800",
            45, 14, false, System.currentTimeMillis() - 4 * 24 * 3600_000, true),
        PostEntity("global_9", "global_user_9", "Pooja Nair", "@pooja_yoga",
            "https://images.unsplash.com/photo-1438761681033-6461ffad8d80?w=200",
            "Yoga", "5d ago",
            "Morning yoga by Marine Drive at 6 AM. The sea breeze and sunrise energy is unmatched. Join me tomorrow?",
            "https://images.unsplash.com/photo-1544367567-0f2fcb009e0b?w=800",
            91, 11, false, System.currentTimeMillis() - 5 * 24 * 3600_000, true),
        PostEntity("global_10", "global_user_10", "Aditya Rao", "@aditya_travel",
            "https://images.unsplash.com/photo-1506794778202-cad84cf45f1d?w=200&fit=crop&crop=face",
            "Travel", "6d ago",
            "Just back from Spiti Valley. The roads, the monasteries, the stars at night — Himalayas really humble you",
            "https://images.unsplash.com/photo-1506929562872-bb421503ef21?w=800",
            134, 27, false, System.currentTimeMillis() - 6 * 24 * 3600_000, true),
        PostEntity("global_11", "global_user_11", "Riya Kapoor", "@riya_art",
            "https://images.unsplash.com/photo-1531746020798-e6953c6e8e04?w=200",
            "Art", "1w ago",
            "Spent Sunday at this pottery workshop in Andheri. First time on the wheel — messy but so therapeutic",
            "https://images.unsplash.com/photo-1581981365757-5a8c61ac0c15?w=800",
            63, 8, false, System.currentTimeMillis() - 7 * 24 * 3600_000, true),
        PostEntity("global_12", "global_user_12", "Sameer Khan", "@sameer_cycles",
            "https://images.unsplash.com/photo-1519085360753-af0119f7cbe7?w=200",
            "Cycling", "1w ago",
            "Early morning ride from Marine Drive to Bandra-Worli Sea Link. Empty roads, sunrise, perfect weather. Mumbai at its best",
            "https://images.unsplash.com/photo-1485965120184-e220f721d03e?w=800",
            107, 19, false, System.currentTimeMillis() - 7 * 24 * 3600_000, true),
        PostEntity("global_13", "global_user_13", "Nisha Gupta", "@nisha_dance",
            "https://images.unsplash.com/photo-1529626455594-4ff0802cfb7e?w=200",
            "Live Gigs", "1w ago",
            "Caught The Local Train live at antiSocial, Mumbai. Their new album hits different live! 🎤",
            "https://images.unsplash.com/photo-1516280440614-669036636024?w=800",
            52, 7, false, System.currentTimeMillis() - 7 * 24 * 3600_000, true),
        PostEntity("global_14", "global_user_14", "Divya Menon", "@divya_bakes",
            "https://images.unsplash.com/photo-1544005313-94ddf0286df2?w=200",
            "Baking", "2w ago",
            "First attempt at sourdough — crust is crackly, crumb is open. The 3-day fermentation was worth it! 🍞",
            "https://images.unsplash.com/photo-1509440159596-0249088772ff?w=800",
            48, 13, false, System.currentTimeMillis() - 14 * 24 * 3600_000, true),
        PostEntity("global_15", "global_user_15", "Amit Joshi", "@amit_astro",
            "https://images.unsplash.com/photo-1463453091185-61582044d556?w=200",
            "Astronomy", "2w ago",
            "Stargazing at Naneghat last night. Saw Saturn's rings clearly through the telescope. The universe is wild 🪐",
            "https://images.unsplash.com/photo-1462332420962-711b63290c7a?w=800",
            95, 16, false, System.currentTimeMillis() - 14 * 24 * 3600_000, true)
    )

    /**
     * The explicit type argument is required because an empty list gives Kotlin no element to
     * infer CommentEntity from. No comments are seeded, so none of the post ids global_1 to
     * global_15 has a comment attached in this data.
     */
    val initialComments = emptyList<CommentEntity>()

    /**
     * attendeeCount is a stored total and is not derived from attendeeAvatars: event_1 lists four
     * avatar keys but counts 14, and event_12 lists one against 10. attendeeAvatars and tags
     * are comma-separated with no spaces, unlike the ", " used in the profile text fields.
     * organizerAvatar and attendeeAvatars reuse the same avatar_N keys as the users, including
     * avatar_1, the current user's avatar. organizerName is free text and is not tied to any profile or
     * post author id. dateTimeText is display text with relative days ("This Saturday", "Next
     * Friday"), not a parseable date, so it does not move forward as time passes. distanceMiles is
     * numeric, whereas profiles carry distance as miles inside their location text.
     * coverStyle cycles through event_neon_1 to event_neon_5 and has no link to the event id.
     * Categories are plain strings, spelled exactly, grouped in id order from Sports to Study.
     */
    val initialEvents = listOf(
        EventEntity(
            id = "event_1", title = "Cricket Match at Marine Drive",
            category = "Sports", description = "Casual cricket match on the beach. Bring your own bat or just come to cheer! All skill levels welcome.",
            dateTimeText = "This Saturday • 7:00 AM", location = "Marine Drive, Mumbai",
            distanceMiles = 2.1, organizerName = "Arjun Mehta", organizerAvatar = "avatar_5",
            attendeeCount = 14, attendeeAvatars = "avatar_1,avatar_2,avatar_3,avatar_5",
            coverStyle = "event_neon_1", imageUrl = "https://images.unsplash.com/photo-1531415074968-036ba1b575da?w=800", tags = "#cricket,#beach,#morning"
        ),
        EventEntity(
            id = "event_2", title = "Morning Yoga by the Sea",
            category = "Sports", description = "Start your day with sunrise yoga at Bandstand. Mats provided. Beginner-friendly session with Pranayama.",
            dateTimeText = "Sunday • 6:00 AM", location = "Bandra Bandstand, Mumbai",
            distanceMiles = 1.5, organizerName = "Priya Sharma", organizerAvatar = "avatar_4",
            attendeeCount = 22, attendeeAvatars = "avatar_4,avatar_6,avatar_8",
            coverStyle = "event_neon_2", imageUrl = "https://images.unsplash.com/photo-1544367567-0f2fcb009e0b?w=800", tags = "#yoga,#sunrise,#wellness"
        ),
        EventEntity(
            id = "event_3", title = "Badminton Tournament",
            category = "Sports", description = "Singles and doubles badminton at Shivaji Park. Prizes for top 3! Water and snacks provided.",
            dateTimeText = "Next Wednesday • 5:00 PM", location = "Shivaji Park, Dadar",
            distanceMiles = 3.2, organizerName = "Vikram Patel", organizerAvatar = "avatar_3",
            attendeeCount = 16, attendeeAvatars = "avatar_1,avatar_3,avatar_5",
            coverStyle = "event_neon_3", imageUrl = "https://images.unsplash.com/photo-1626224583764-f87db24ac4ea?w=800", tags = "#badminton,#tournament,#prizes"
        ),
        EventEntity(
            id = "event_4", title = "Football 5-a-Side",
            category = "Sports", description = "Quick-paced 5-a-side football at the AMF ground. Teams formed on the spot. Come solo or with friends.",
            dateTimeText = "Thursday • 6:30 PM", location = "Azad Maidan, Fort",
            distanceMiles = 4.0, organizerName = "Rohan D'Souza", organizerAvatar = "avatar_7",
            attendeeCount = 10, attendeeAvatars = "avatar_2,avatar_7",
            coverStyle = "event_neon_4", imageUrl = "https://images.unsplash.com/photo-1431324155629-1a6deb1dec8d?w=800", tags = "#football,#5aside,#evening"
        ),
        EventEntity(
            id = "event_5", title = "Swimming & Pool Party",
            category = "Sports", description = "Pool session at NSCI Dome followed by a rooftop sundowner. Swim, chill, repeat.",
            dateTimeText = "Saturday • 4:00 PM", location = "NSCI Dome, Worli",
            distanceMiles = 2.8, organizerName = "Nisha Kulkarni", organizerAvatar = "avatar_8",
            attendeeCount = 18, attendeeAvatars = "avatar_4,avatar_6,avatar_8",
            coverStyle = "event_neon_5", imageUrl = "https://images.unsplash.com/photo-1530549387789-4c1017266635?w=800", tags = "#swimming,#pool,#sundowner"
        ),
        EventEntity(
            id = "event_6", title = "Open Mic Night at ItC",
            category = "Music", description = "Acoustic open mic — bring your guitar, ukulele, or just your voice. Tea and cookies on the house.",
            dateTimeText = "Friday • 8:00 PM", location = "Irish House, Lower Parel",
            distanceMiles = 1.8, organizerName = "Kabir Anand", organizerAvatar = "avatar_1",
            attendeeCount = 30, attendeeAvatars = "avatar_1,avatar_2,avatar_3",
            coverStyle = "event_neon_1", imageUrl = "https://images.unsplash.com/photo-1511671782779-c97d3d27a1d4?w=800", tags = "#openmic,#acoustic,#live"
        ),
        EventEntity(
            id = "event_7", title = "Bollywood Retro Night",
            category = "Music", description = "90s Bollywood hits only! Kishore Kumar, RD Burman, Lata Mangeshkar vibes all night. Dance floor ready.",
            dateTimeText = "Saturday • 9:00 PM", location = "Trilogy, Juhu",
            distanceMiles = 5.2, organizerName = "Simran Kapoor", organizerAvatar = "avatar_6",
            attendeeCount = 45, attendeeAvatars = "avatar_4,avatar_6,avatar_8",
            coverStyle = "event_neon_2", imageUrl = "https://images.unsplash.com/photo-1504898770365-14faca6a7320?w=800", tags = "#bollywood,#retro,#dance"
        ),
        EventEntity(
            id = "event_8", title = "Jam Session & Vinyl Night",
            category = "Music", description = "Bring your favorite vinyl record. We spin, you vibe. Ambience, post-rock, jazz — all genres welcome.",
            dateTimeText = "Sunday • 5:00 PM", location = "Cafe Mondegar, Colaba",
            distanceMiles = 3.5, organizerName = "Aditya Bose", organizerAvatar = "avatar_3",
            attendeeCount = 12, attendeeAvatars = "avatar_1,avatar_3,avatar_5",
            coverStyle = "event_neon_3", imageUrl = "https://images.unsplash.com/photo-1493225457124-a3eb161ffa5f?w=800", tags = "#vinyl,#jazz,#chill"
        ),
        EventEntity(
            id = "event_9", title = "Sufi Night by the Sea",
            category = "Music", description = "Live Sufi performance at Marine Drive promenade. Qawwali, ghazals, and candlelight. Free entry.",
            dateTimeText = "Next Friday • 7:30 PM", location = "Marine Drive Promenade",
            distanceMiles = 2.0, organizerName = "Zara Sheikh", organizerAvatar = "avatar_4",
            attendeeCount = 60, attendeeAvatars = "avatar_2,avatar_4,avatar_6",
            coverStyle = "event_neon_4", imageUrl = "https://images.unsplash.com/photo-1514320291840-2e0a9bf2a9ae?w=800", tags = "#sufi,#qawwali,#seaside"
        ),
        EventEntity(
            id = "event_10", title = "Street Food Crawl - Mohammed Ali Road",
            category = "Food", description = "Explore the legendary street food lane. Kebabs, biryani, malpua, and more. 8 stops, 4 hours.",
            dateTimeText = "Saturday • 6:00 PM", location = "Mohammed Ali Road, Mumbai",
            distanceMiles = 3.8, organizerName = "Faizan Khan", organizerAvatar = "avatar_2",
            attendeeCount = 20, attendeeAvatars = "avatar_1,avatar_2,avatar_3",
            coverStyle = "event_neon_1", imageUrl = "https://images.unsplash.com/photo-1567337710282-00832b415979?w=800", tags = "#streetfood,#biryani,#crawl"
        ),
        EventEntity(
            id = "event_11", title = "South Indian Brunch Meetup",
            category = "Food", description = "Dosa, idli, vada, filter coffee — the works! Group brunch at a classic Udipi. Vegetarian heaven.",
            dateTimeText = "Sunday • 10:30 AM", location = "Ram Ashraya, Matunga",
            distanceMiles = 2.5, organizerName = "Lakshmi Iyer", organizerAvatar = "avatar_8",
            attendeeCount = 15, attendeeAvatars = "avatar_4,avatar_8",
            coverStyle = "event_neon_2", imageUrl = "https://images.unsplash.com/photo-1630384060421-cb20d0e0649d?w=800", tags = "#dosa,#brunch,#southindian"
        ),
        EventEntity(
            id = "event_12", title = "Baking Workshop - Sourdough & Naan",
            category = "Food", description = "Learn to bake perfect sourdough and tandoori naan at home. Take home your own starter! Ingredients provided.",
            dateTimeText = "Next Saturday • 2:00 PM", location = "Label Baking Studio, Bandra",
            distanceMiles = 1.2, organizerName = "Meera Joshi", organizerAvatar = "avatar_6",
            attendeeCount = 10, attendeeAvatars = "avatar_6",
            coverStyle = "event_neon_3", imageUrl = "https://images.unsplash.com/photo-1509440159596-0249088772ff?w=800", tags = "#baking,#sourdough,#workshop"
        ),
        EventEntity(
            id = "event_13", title = "Chai & Chitchat Evening",
            category = "Food", description = "Casual evening over cutting chai and samosas. Talk about life, tech, travel — anything goes!",
            dateTimeText = "Wednesday • 5:30 PM", location = "Kayani & Co, Churchgate",
            distanceMiles = 3.0, organizerName = "Tanya Malhotra", organizerAvatar = "avatar_4",
            attendeeCount = 8, attendeeAvatars = "avatar_2,avatar_4",
            coverStyle = "event_neon_4", imageUrl = "https://images.unsplash.com/photo-1571934811356-5cc061b6821f?w=800", tags = "#chai,#casual,#evening"
        ),
        EventEntity(
            id = "event_14", title = "Ramen & Sushi Night",
            category = "Food", description = "Japanese food crawl through Bandra. Ramen, gyoza, tempura, sushi — 5 restaurants, 1 hungry group.",
            dateTimeText = "Friday • 7:00 PM", location = "Bandra West, Mumbai",
            distanceMiles = 1.8, organizerName = "Raj Malhotra", organizerAvatar = "avatar_5",
            attendeeCount = 12, attendeeAvatars = "avatar_1,avatar_3,avatar_5",
            coverStyle = "event_neon_5", imageUrl = "https://images.unsplash.com/photo-1579871494447-9811cf80d66c?w=800", tags = "#japanese,#ramen,#sushi"
        ),
        EventEntity(
            id = "event_15", title = "Sunrise Trek to Lonavala",
            category = "Outdoor", description = "Early morning trek to Lion's Point, Lonavala. Watch sunrise from the top. Carpool arranged from Dadar.",
            dateTimeText = "Sunday • 4:00 AM", location = "Dadar Station, Mumbai",
            distanceMiles = 40.0, organizerName = "Karan Singh", organizerAvatar = "avatar_7",
            attendeeCount = 25, attendeeAvatars = "avatar_1,avatar_5,avatar_7",
            coverStyle = "event_neon_1", imageUrl = "https://images.unsplash.com/photo-1464822759023-fed622ff2c3b?w=800", tags = "#trek,#sunrise,#lonavala"
        ),
        EventEntity(
            id = "event_16", title = "Cycling - Bandra to Worli Sea Link",
            category = "Outdoor", description = "Group cycling ride across the Sea Link. 15km one way. Amazing sea views and morning breeze!",
            dateTimeText = "Saturday • 6:00 AM", location = "Bandra Bandstand Start Point",
            distanceMiles = 1.5, organizerName = "Nikhil Verma", organizerAvatar = "avatar_3",
            attendeeCount = 18, attendeeAvatars = "avatar_3,avatar_5,avatar_7",
            coverStyle = "event_neon_2", imageUrl = "https://images.unsplash.com/photo-1485965120184-e220f721d03e?w=800", tags = "#cycling,#sealink,#morning"
        ),
        EventEntity(
            id = "event_17", title = "Kayaking at Alibaug",
            category = "Outdoor", description = "Day trip to Alibaug for kayaking in the mangroves. Ferry from Gateway of India. Lunch included!",
            dateTimeText = "Next Sunday • 7:00 AM", location = "Gateway of India, Mumbai",
            distanceMiles = 35.0, organizerName = "Shreya Nair", organizerAvatar = "avatar_6",
            attendeeCount = 12, attendeeAvatars = "avatar_4,avatar_6,avatar_8",
            coverStyle = "event_neon_3", imageUrl = "https://images.unsplash.com/photo-1472745942893-4b9f730c7668?w=800", tags = "#kayaking,#alibaug,#daytrip"
        ),
        EventEntity(
            id = "event_18", title = "Stargazing Night at膜拜",
            category = "Outdoor", description = "Bring a blanket, we bring the telescope. Astrophotography tips included. Dark skies guaranteed.",
            dateTimeText = "Saturday • 8:00 PM", location = "Aarey Colony, Goregaon",
            distanceMiles = 8.0, organizerName = "Aman Gupta", organizerAvatar = "avatar_1",
            attendeeCount = 20, attendeeAvatars = "avatar_1,avatar_3,avatar_5",
            coverStyle = "event_neon_4", imageUrl = "https://images.unsplash.com/photo-1419242902214-272b3f66ee7a?w=800", tags = "#stargazing,#telescope,#night"
        ),
        EventEntity(
            id = "event_19", title = "Board Game Night: Catan & Wingspan",
            category = "Gaming", description = "Strategy board games at Board Game Nation. New to Catan? We'll teach you. Snacks and coffee on us.",
            dateTimeText = "Friday • 7:00 PM", location = "Board Game Nation, Andheri",
            distanceMiles = 6.5, organizerName = "Siddharth Rao", organizerAvatar = "avatar_5",
            attendeeCount = 16, attendeeAvatars = "avatar_1,avatar_3,avatar_5",
            coverStyle = "event_neon_1", imageUrl = "https://images.unsplash.com/photo-1551698618-1dfe5d97d256?w=800", tags = "#boardgames,#strategy,#catan"
        ),
        EventEntity(
            id = "event_20", title = "Mario Kart Tournament",
            category = "Gaming", description = "8-player Mario Kart showdown on the big screen. Winner gets a free dinner! Losers buy pizza.",
            dateTimeText = "Saturday • 4:00 PM", location = "Play Arena, Powai",
            distanceMiles = 7.0, organizerName = "Harsh Patel", organizerAvatar = "avatar_7",
            attendeeCount = 8, attendeeAvatars = "avatar_2,avatar_7",
            coverStyle = "event_neon_2", imageUrl = "https://images.unsplash.com/photo-1511512578047-dfb367046420?w=800", tags = "#mariokart,#console,#tournament"
        ),
        EventEntity(
            id = "event_21", title = "LAN Party - Valorant Night",
            category = "Gaming", description = "5v5 Valorant LAN tournament. BYOG (bring your own gear) or use our rigs. Energy drinks provided.",
            dateTimeText = "Next Saturday • 6:00 PM", location = "GameZone Cafe, Vashi",
            distanceMiles = 12.0, organizerName = "Armaan Sheikh", organizerAvatar = "avatar_2",
            attendeeCount = 10, attendeeAvatars = "avatar_1,avatar_2,avatar_3",
            coverStyle = "event_neon_3", imageUrl = "https://images.unsplash.com/photo-1542751371-adc38448a05e?w=800", tags = "#valorant,#lan,#esports"
        ),
        EventEntity(
            id = "event_22", title = "Dungeons & Dragons One-Shot",
            category = "Gaming", description = "New players welcome! We'll create your character together. 3-hour adventure, dice and snacks provided.",
            dateTimeText = "Sunday • 2:00 PM", location = "Otaku Cafe, Thane",
            distanceMiles = 10.0, organizerName = "Kavya Deshmukh", organizerAvatar = "avatar_8",
            attendeeCount = 6, attendeeAvatars = "avatar_4,avatar_8",
            coverStyle = "event_neon_4", imageUrl = "https://images.unsplash.com/photo-1611371805429-8b5c1b2c34ba?w=800", tags = "#dnd,#rpg,#tabletop"
        ),
        EventEntity(
            id = "event_23", title = "Pottery Workshop at Kala Ghoda",
            category = "Art", description = "Hands-on pottery session in the art district. Make your own cup or bowl. All materials included.",
            dateTimeText = "Saturday • 11:00 AM", location = "Kala Ghoda, Fort",
            distanceMiles = 3.2, organizerName = "Ananya Bose", organizerAvatar = "avatar_6",
            attendeeCount = 12, attendeeAvatars = "avatar_4,avatar_6",
            coverStyle = "event_neon_1", imageUrl = "https://images.unsplash.com/photo-1565193566173-7a0ee3dbe261?w=800", tags = "#pottery,#ceramics,#hands-on"
        ),
        EventEntity(
            id = "event_24", title = "Street Art Walk - Bandra",
            category = "Art", description = "Guided walk through Bandra's best street art murals. Camera recommended. 2-hour walking tour.",
            dateTimeText = "Sunday • 4:00 PM", location = "Bandra Bandstand, Mumbai",
            distanceMiles = 1.5, organizerName = "Riya Kapoor", organizerAvatar = "avatar_4",
            attendeeCount = 20, attendeeAvatars = "avatar_2,avatar_4,avatar_6",
            coverStyle = "event_neon_2", imageUrl = "https://images.unsplash.com/photo-1499781350541-7783f6c6a0c8?w=800", tags = "#streetart,#murals,#photography"
        ),
        EventEntity(
            id = "event_25", title = "Watercolor Painting Evening",
            category = "Art", description = "Plein air watercolor session by the sea. Beginner-friendly. We paint the sunset together!",
            dateTimeText = "Wednesday • 5:00 PM", location = "Juhu Beach, Mumbai",
            distanceMiles = 5.5, organizerName = "Pooja Nair", organizerAvatar = "avatar_8",
            attendeeCount = 10, attendeeAvatars = "avatar_6,avatar_8",
            coverStyle = "event_neon_3", imageUrl = "https://images.unsplash.com/photo-1460661419201-fd4cecdf8a8b?w=800", tags = "#watercolor,#painting,#sunset"
        ),
        EventEntity(
            id = "event_26", title = "Photography Walk - Gateway of India",
            category = "Art", description = "Golden hour photography walk around Gateway. iPhone or DSLR, any camera works. Tips from pro photographers.",
            dateTimeText = "Friday • 5:30 PM", location = "Gateway of India, Mumbai",
            distanceMiles = 3.5, organizerName = "Vikram Das", organizerAvatar = "avatar_5",
            attendeeCount = 15, attendeeAvatars = "avatar_1,avatar_3,avatar_5",
            coverStyle = "event_neon_4", imageUrl = "https://images.unsplash.com/photo-1506744038136-46273834b3fb?w=800", tags = "#photography,#goldenhour,#walking"
        ),
        EventEntity(
            id = "event_27", title = "Coding Sprint - Hackathon Lite",
            category = "Study", description = "3-hour focused coding sprint. Work on your side project or start something new. Pair programming welcome.",
            dateTimeText = "Saturday • 10:00 AM", location = "WeWork BKC, Mumbai",
            distanceMiles = 4.0, organizerName = "Rahul Kumar", organizerAvatar = "avatar_1",
            attendeeCount = 20, attendeeAvatars = "avatar_1,avatar_3,avatar_5",
            coverStyle = "event_neon_1", imageUrl = "https://images.unsplash.com/photo-1461749280684-dccba630e2f6?w=800", tags = "#coding,#hackathon,#tech"
        ),
        EventEntity(
            id = "event_28", title = "Language Exchange - Hindi & English",
            category = "Study", description = "Practice Hindi or English with native speakers. 30-min structured conversations + chai. All levels!",
            dateTimeText = "Sunday • 11:00 AM", location = "Cafeコーヒーゼロ, Dadar",
            distanceMiles = 3.0, organizerName = "Sunita Menon", organizerAvatar = "avatar_6",
            attendeeCount = 12, attendeeAvatars = "avatar_2,avatar_6",
            coverStyle = "event_neon_2", imageUrl = "https://images.unsplash.com/photo-1456513080510-7bf3a84b82f8?w=800", tags = "#language,#hindi,#english"
        ),
        EventEntity(
            id = "event_29", title = "Book Club: God of Small Things",
            category = "Study", description = "Monthly book club discussion. This month: Arundhati Roy's masterpiece. Tea and biscuits provided.",
            dateTimeText = "Next Saturday • 3:00 PM", location = "Kitab Khana, Fort",
            distanceMiles = 3.3, organizerName = "Divya Menon", organizerAvatar = "avatar_4",
            attendeeCount = 10, attendeeAvatars = "avatar_4,avatar_8",
            coverStyle = "event_neon_3", imageUrl = "https://images.unsplash.com/photo-1512820790803-83ca734da794?w=800", tags = "#books,#reading,#literature"
        ),
        EventEntity(
            id = "event_30", title = "Sketching Meetup - Faces & Places",
            category = "Study", description = "Urban sketching at Chhatrapati Shivaji Terminus. Capture the architecture and people. Bring your own sketchbook.",
            dateTimeText = "Wednesday • 4:00 PM", location = "CST Station, Mumbai",
            distanceMiles = 3.5, organizerName = "Amit Joshi", organizerAvatar = "avatar_3",
            attendeeCount = 8, attendeeAvatars = "avatar_1,avatar_3",
            coverStyle = "event_neon_4", imageUrl = "https://images.unsplash.com/photo-1513364776144-60967b0f800f?w=800", tags = "#sketching,#urban,#architecture"
        )
    )

    /**
     * Like the comments, this list needs its explicit ConversationEntity type argument because it
     * holds no elements. It stays empty together with initialMessages, so the seed data holds no
     * conversation for a message to point at and no message without its conversation.
     */
    val initialConversations = emptyList<ConversationEntity>()

    /**
     * This list is empty, with its MessageEntity type given explicitly. Seeding messages here
     * without also adding the conversations they belong to in initialConversations would break the
     * pairing that the two empty lists currently keep.
     */
    val initialMessages = emptyList<MessageEntity>()

}
