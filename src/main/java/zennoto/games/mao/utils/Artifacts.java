/*
 * Supplies two small resources: a 16 by 16 icon painted from a fixed table of packed colour
 * values, and a given name drawn at random from a fixed alphabetical list. Both methods are static
 * and independent; the only state they touch is the class-wide table, list and Random, all set up
 * when the class loads, so no setup or call order is needed. getIcon builds a fresh image on each
 * call by copying iconColors pixel by pixel, so a caller may draw on the returned image without
 * affecting later icons.
 */
package zennoto.games.mao.utils;

import java.awt.image.BufferedImage;
import java.util.Random;

public class Artifacts {

	/**
	 * One Random is created when the class loads and shared by every getRandomName call. It uses
	 * the default constructor, so it is not given a fixed seed and the names drawn cannot be
	 * replayed from one run to the next. java.util.Random is thread-safe, so concurrent callers
	 * each still get a valid index, though they share one generator.
	 */
	private static Random rng = new Random();
	
	/**
	 * Sixteen rows of sixteen packed colour ints, read as iconColors[y][x], so the outer index is
	 * the row and the inner index the column. Each value goes unchanged to BufferedImage.setRGB,
	 * which treats it as a packed ARGB pixel; negative entries are just ints with the top bit set.
	 * Only the reference is final: the rows can still be written, and getIcon reads whatever they
	 * hold at call time. A row shorter than 16 makes getIcon throw ArrayIndexOutOfBoundsException,
	 * and a null entry throws NullPointerException when it is unboxed.
	 */
	final static Integer[][] iconColors = {
			{16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348},
			{16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348},
			{16580348, 16580348, 16580348, -16514556, -16514556, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, -16514556, -16514556, 16580348, 16580348, 16580348},
			{16580348, 16580348, -16514556, -16449796, -16449796, -16514556, -16514556, -16514556, -16514556, -16514556, -16514556, -16449796, -16449796, -16514556, 16580348, 16580348},
			{16580348, 16580348, -16514556, -16449796, -16449796, -16514556, -16481788, -16481788, -16481788, -16481788, -16514556, -16449796, -16449796, -16514556, 16580348, 16580348},
			{16580348, -16514556, -16449796, -16449796, -16514556, -16481788, -16481788, -16481788, -16481788, -16481788, -16481788, -16514556, -16449796, -16449796, -16514556, 16580348},
			{16580348, -16514556, -16449796, -16449796, -16514556, -16481788, -16481788, -16481788, -16481788, -16481788, -16481788, -16514556, -16449796, -16449796, -16514556, 16580348},
			{16580348, -16514556, -16449796, -16449796, -16514556, -16481788, -16481788, -16481788, -16481788, -16481788, -16481788, -16514556, -16449796, -16449796, -16514556, 16580348},
			{-16514556, -16449796, -16449796, -16449796, -16514556, -16481788, -16481788, -16481788, -16481788, -16481788, -16481788, -16514556, -16449796, -16449796, -16449796, -16514556},
			{-16514556, -16449796, -16514556, -16514556, 16580348, -16514556, -16481788, -16481788, -16481788, -16481788, -16514556, 16580348, -16514556, -16514556, -16449796, -16514556},
			{-16514556, -16514556, 16580348, 16580348, 16580348, 16580348, -16514556, -16514556, -16514556, -16514556, 16580348, 16580348, 16580348, 16580348, -16514556, -16514556},
			{16580348, 16580348, 16580348, 16580348, 16580348, 16580348, -16514556, -8109564, -8109564, -16514556, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348},
			{16580348, 16580348, 16580348, 16580348, 16580348, 16580348, -16514556, -8109564, -8109564, -16514556, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348},
			{16580348, 16580348, 16580348, 16580348, 16580348, -16514556, -8109564, -8109564, -8109564, -8109564, -16514556, 16580348, 16580348, 16580348, 16580348, 16580348},
			{16580348, 16580348, 16580348, 16580348, 16580348, 16580348, -16514556, -16514556, -16514556, -16514556, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348},
			{16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348, 16580348}
	};

	/**
	 * Creates a new 16 by 16 image and fills every pixel from iconColors, so the table size and
	 * the loop bounds must stay equal: a larger table is silently cropped and a smaller one
	 * throws. The caller owns the returned image, since nothing else keeps a reference to it.
	 */
	public static BufferedImage getIcon() {
		// TYPE_INT_ARGB keeps an alpha channel, so the top byte of each table value sets the
		// pixel's opacity instead of being dropped as it would be with TYPE_INT_RGB.
		BufferedImage iconImage = new BufferedImage( 16, 16, BufferedImage.TYPE_INT_ARGB );
		
		// y walks rows and x columns to match the [y][x] order of the table. setRGB takes x first,
		// so swapping the indices in the lookup would transpose the icon.
		for(int y = 0; y < 16; y++)
		    for(int x = 0; x < 16; x++)
		    	iconImage.setRGB(x, y, iconColors[y][x]);
		
		return iconImage;
	}
	
	/**
	 * A fixed pool of given names in alphabetical order; being private, it is read only by
	 * getRandomName. The order has no effect on selection, since each entry is equally likely, and
	 * a name listed twice would be twice as likely to appear. Entries can be added or removed
	 * freely because the picker reads names.length at call time instead of a stored count.
	 */
	private static final String[] names = { "Aaron", "Abby", "Abel", "Abigail", "Abraham", "Adam", "Adan",
			"Adrian", "Adriana", "Adrianna", "Adrienne", "Aimee", "Alaina", "Alan", "Alana", "Albert",
			"Alberto", "Alec", "Alejandra", "Alejandro", "Alex", "Alexa", "Alexander", "Alexandra",
			"Alexis", "Alfonso", "Alfred", "Alfredo", "Ali", "Alice", "Alicia", "Alisha", "Alison",
			"Alissa", "Allan", "Allen", "Allison", "Allyson", "Alma", "Alvin", "Alysha", "Alyson",
			"Alyssa", "Amanda", "Amber", "Amelia", "Amy", "Ana", "Anastasia", "Andre", "Andrea", "Andres",
			"Andrew", "Andy", "Angel", "Angela", "Angelica", "Angelina", "Angelique", "Angelo", "Anita",
			"Ann", "Anna", "Anne", "Annie", "Anthony", "Antoine", "Antonio", "April", "Ariana", "Arianna",
			"Ariel", "Arielle", "Armando", "Arthur", "Arturo", "Ashlee", "Ashleigh", "Ashley", "Ashlyn",
			"Ashton", "Asia", "Aubrey", "Audrey", "Austin", "Autumn", "Avery", "Bailey", "Barbara", "Barry",
			"Beatriz", "Beau", "Benjamin", "Bernard", "Bethany", "Bianca", "Billy", "Blaine", "Blake", "Blanca",
			"Bobby", "Bonnie", "Brad", "Braden", "Bradley", "Brady", "Branden", "Brandi", "Brandon", "Brandy",
			"Breana", "Breanna", "Breanne", "Brenda", "Brendan", "Brenden", "Brendon", "Brenna", "Brennan",
			"Brent", "Bret", "Brett", "Bria", "Brian", "Briana", "Brianna", "Brianne", "Bridget", "Britney",
			"Brittani", "Brittany", "Brittney", "Brock", "Brooke", "Bruce", "Bryan", "Bryanna", "Bryant",
			"Bryce", "Byron", "Caitlin", "Caitlyn", "Caleb", "Callie", "Calvin", "Cameron", "Camille", "Candace",
			"Candice", "Cara", "Carina", "Carissa", "Carl", "Carla", "Carley", "Carlos", "Carlton", "Carly",
			"Carmen", "Carol", "Carolina", "Caroline", "Carolyn", "Carrie", "Carson", "Carter", "Casandra",
			"Casey", "Cassandra", "Cassidy", "Cassie", "Catherine", "Cecilia", "Cedric", "Celeste", "Cesar",
			"Chad", "Chance", "Chandler", "Chanel", "Chantel", "Charity", "Charles", "Charlie", "Charlotte",
			"Chase", "Chasity", "Chelsea", "Chelsey", "Chelsie", "Cheyenne", "Chloe", "Chris", "Christa",
			"Christian", "Christina", "Christine", "Christy", "Ciara", "Ciera", "Cierra", "Cindy", "Claire",
			"Clara", "Clarence", "Clarissa", "Claudia", "Clay", "Clayton", "Clifford", "Clint", "Clinton",
			"Cody", "Colby", "Cole", "Colin", "Colleen", "Collin", "Colton", "Conner", "Connor", "Conor",
			"Corbin", "Corey", "Corinne", "Cortney", "Cory", "Coty", "Courtney", "Craig", "Cristal", "Cristian",
			"Cristina", "Crystal", "Curtis", "Cynthia", "Daisy", "Dakota", "Dale", "Dallas", "Dalton", "Damian",
			"Damien", "Damon", "Dana", "Dane", "Daniel", "Daniela", "Daniella", "Danielle", "Danny", "Dante",
			"Darius", "Darnell", "Darrell", "Darren", "Darryl", "Daryl", "David", "Davon", "Davonte", "Dawn",
			"Dean", "Deandre", "Deanna", "Deborah", "Demarcus", "Demetrius", "Denise", "Dennis", "Denzel", "Derek",
			"Derick", "Derrick", "Deshawn", "Desirae", "Desiree", "Desmond", "Destiny", "Devan", "Devante", "Devin",
			"Devon", "Devonte", "Dexter", "Diamond", "Diana", "Diane", "Diego", "Dillon", "Dominic", "Dominick",
			"Dominique", "Donald", "Donna", "Donovan", "Donte", "Dorothy", "Douglas", "Drake", "Drew", "Dustin",
			"Dwayne", "Dwight", "Dylan", "Earl", "Ebony", "Eddie", "Edgar", "Eduardo", "Edward", "Edwin", "Elaine",
			"Elena", "Eli", "Elias", "Elijah", "Elisa", "Elisabeth", "Elise", "Elizabeth", "Ellen", "Elliot", "Elliott",
			"Emanuel", "Emilio", "Emily", "Emma", "Emmanuel", "Enrique", "Eric", "Erica", "Erick", "Ericka", "Erik",
			"Erika", "Erin", "Ernest", "Ernesto", "Esmeralda", "Esteban", "Esther", "Ethan", "Eugene", "Eva", "Evan",
			"Evelyn", "Fabian", "Faith", "Felicia", "Felipe", "Felix", "Fernando", "Forrest", "Frances", "Francesca",
			"Francis", "Francisco", "Frank", "Franklin", "Frederick", "Gabriel", "Gabriela", "Gabriella", "Gabrielle",
			"Gage", "Garret", "Garrett", "Gary", "Gavin", "Genesis", "Geoffrey", "George", "Gerald", "Gerardo", "Gilbert",
			"Gilberto", "Gina", "Giovanni", "Glenn", "Gloria", "Grace", "Graham", "Grant", "Gregory", "Guadalupe",
			"Guillermo", "Gustavo", "Hailey", "Haley", "Hanna", "Hannah", "Harley", "Harold", "Harrison", "Harry",
			"Hayden", "Hayley", "Heather", "Hector", "Heidi", "Helen", "Henry", "Hilary", "Hillary", "Holly", "Hope",
			"Howard", "Hugo", "Hunter", "Ian", "Iesha", "India", "Irene", "Iris", "Isaac", "Isabel", "Isabella", "Isaiah",
			"Ismael", "Israel", "Ivan", "Jack", "Jackson", "Jaclyn", "Jacob", "Jacquelyn", "Jade", "Jaime", "Jake", "Jakob",
			"Jalen", "Jalisa", "Jamal", "Jamar", "James", "Jamie", "Janae", "Jane", "Janelle", "Janet", "Jared", "Jaron",
			"Jarred", "Jarrett", "Jarrod", "Jarvis", "Jasmin", "Jasmine", "Jason", "Javier", "Javon", "Jay", "Jayson",
			"Jazmin", "Jazmine", "Jeanette", "Jeffery", "Jeffrey", "Jenna", "Jennifer", "Jenny", "Jeremiah", "Jeremy",
			"Jermaine", "Jerome", "Jerry", "Jesse", "Jessica", "Jessie", "Jesus", "Jill", "Jillian", "Jimmy", "Joanna",
			"Jocelyn", "Joe", "Joel", "Joey", "Johanna", "John", "Johnathan", "Johnathon", "Johnny", "Jon", "Jonathan",
			"Jonathon", "Jordan", "Jordon", "Jordyn", "Jorge", "Jose", "Joseph", "Josephine", "Joshua", "Josiah", "Josue",
			"Joy", "Juan", "Judith", "Julia", "Julian", "Juliana", "Julianne", "Julie", "Julio", "Julius", "Justin", "Justine",
			"Kaila", "Kailey", "Kaitlin", "Kaitlyn", "Kaitlynn", "Kaleb", "Kaleigh", "Kaley", "Kali", "Kameron", "Kara",
			"Karen", "Kari", "Karina", "Karissa", "Karl", "Karla", "Kasey", "Kassandra", "Kate", "Katelyn", "Katelynn",
			"Katharine", "Katherine", "Kathleen", "Kathryn", "Katie", "Katlyn", "Katrina", "Kayla", "Kaylee", "Kayleigh",
			"Keegan", "Keenan", "Keith", "Kelley", "Kelli", "Kellie", "Kelly", "Kelsey", "Kelsi", "Kelsie", "Kelvin", "Kendall",
			"Kendra", "Kendrick", "Kenneth", "Kenny", "Kerri", "Kevin", "Kiana", "Kiara", "Kiera", "Kierra", "Kimberly",
			"Kira", "Kirk", "Kirsten", "Kody", "Kory", "Kourtney", "Krista", "Kristen", "Kristi", "Kristian", "Kristie",
			"Kristin", "Kristina", "Kristine", "Kristy", "Krystal", "Kurt", "Kurtis", "Kyla", "Kyle", "Kylee", "Kyler",
			"Kylie", "Kyra", "Lacey", "Lacy", "Lamar", "Lance", "Landon", "Larissa", "Larry", "Latasha", "Latoya", "Laura",
			"Lauren", "Lawrence", "Leah", "Leanna", "Lee", "Leo", "Leon", "Leonard", "Leonardo", "Leroy", "Leslie", "Leticia",
			"Levi", "Lewis", "Liliana", "Lillian", "Lily", "Linda", "Lindsay", "Lindsey", "Lisa", "Logan", "Lorena", "Lorenzo",
			"Lori", "Louis", "Lucas", "Lucy", "Luis", "Lukas", "Luke", "Lydia", "Lyndsey", "Mackenzie", "Macy", "Madeleine",
			"Madeline", "Madison", "Maggie", "Malcolm", "Malik", "Mallory", "Manuel", "Maranda", "Marc", "Marco", "Marcos",
			"Marcus", "Margaret", "Margarita", "Maria", "Mariah", "Maribel", "Marie", "Mariela", "Marilyn", "Marina", "Mario",
			"Marisa", "Marisol", "Marissa", "Maritza", "Mark", "Marlene", "Marlon", "Marquis", "Marshall", "Martha", "Martin",
			"Marvin", "Mary", "Mason", "Mathew", "Matthew", "Maurice", "Mauricio", "Max", "Maxwell", "Maya", "Mayra", "Mckenzie",
			"Meagan", "Meaghan", "Megan", "Meghan", "Melanie", "Melinda", "Melissa", "Melody", "Melvin", "Mercedes", "Meredith",
			"Mia", "Micah", "Michael", "Michaela", "Micheal", "Michele", "Michelle", "Miguel", "Miles", "Miranda", "Miriam",
			"Misty", "Mitchell", "Moises", "Mollie", "Molly", "Monica", "Monique", "Morgan", "Moriah", "Myles", "Nadia", "Nancy",
			"Naomi", "Natalia", "Natalie", "Natasha", "Nathan", "Nathanael", "Nathaniel", "Neil", "Nelson", "Nicholas", "Nichole",
			"Nickolas", "Nicolas", "Nicole", "Nicolette", "Nikki", "Nikolas", "Nina", "Noah", "Noel", "Noelle", "Nolan", "Nora",
			"Oliver", "Olivia", "Omar", "Orlando", "Oscar", "Owen", "Pablo", "Paige", "Pamela", "Paola", "Paris", "Parker",
			"Patricia", "Patrick", "Paul", "Paula", "Pedro", "Peter", "Philip", "Phillip", "Precious", "Preston", "Priscilla",
			"Quentin", "Quinn", "Quinton", "Rachael", "Rachel", "Rachelle", "Rafael", "Ralph", "Ramiro", "Ramon", "Randall",
			"Randi", "Randy", "Raquel", "Rashad", "Raul", "Raven", "Ray", "Raymond", "Rebecca", "Rebekah", "Regina", "Reginald",
			"Reid", "Rene", "Renee", "Ricardo", "Richard", "Ricky", "Riley", "Robert", "Roberto", "Robin", "Robyn", "Rochelle",
			"Roderick", "Rodney", "Rodolfo", "Rodrigo", "Rogelio", "Roger", "Rolando", "Roman", "Ronald", "Ronnie", "Rosa",
			"Rose", "Ross", "Roxanne", "Roy", "Ruben", "Ruby", "Rudy", "Russell", "Ruth", "Ryan", "Sabrina", "Sadie", "Sally",
			"Salvador", "Sam", "Samantha", "Samuel", "Sandra", "Sandy", "Sara", "Sarah", "Sasha", "Saul", "Savanna", "Savannah",
			"Scott", "Sean", "Sebastian", "Serena", "Sergio", "Seth", "Shaina", "Shana", "Shane", "Shanice", "Shaniqua", "Shannon",
			"Shaquille", "Sharon", "Shaun", "Shauna", "Shawn", "Shawna", "Shayla", "Shayna", "Sheila", "Shelbi", "Shelby", "Sheldon",
			"Sierra", "Simon", "Simone", "Skylar", "Skyler", "Sonia", "Sophia", "Sophie", "Spencer", "Stacey", "Stacy", "Stanley",
			"Stefan", "Stefanie", "Stephan", "Stephanie", "Stephany", "Stephen", "Sterling", "Steve", "Steven", "Stuart", "Summer",
			"Susan", "Suzanne", "Sydney", "Sylvia", "Tabitha", "Talia", "Tamara", "Tania", "Tanisha", "Tanner", "Tanya", "Tara",
			"Taryn", "Tasha", "Tatiana", "Tayler", "Taylor", "Terence", "Teresa", "Terrance", "Terrell", "Terrence", "Terry", "Tess",
			"Tessa", "Tevin", "Theodore", "Theresa", "Thomas", "Tia", "Tiana", "Tiara", "Tierra", "Tiffani", "Tiffany", "Timothy",
			"Tina", "Todd", "Tomas", "Tommy", "Toni", "Tony", "Tonya", "Tori", "Tracy", "Travis", "Tre", "Trent", "Trenton", "Trevor",
			"Trey", "Trisha", "Tristan", "Troy", "Tucker", "Ty", "Tyler", "Tylor", "Tyree", "Tyrell", "Tyrone", "Valeria", "Valerie",
			"Vanessa", "Veronica", "Victor", "Victoria", "Vincent", "Virginia", "Vivian", "Wade", "Walter", "Warren", "Wayne",
			"Wendy", "Wesley", "Weston", "Whitney", "William", "Willie", "Wilson", "Wyatt", "Xavier", "Yesenia", "Yolanda", "Yvette",
			"Yvonne", "Zachariah", "Zachary", "Zachery", "Zackary", "Zackery", "Zane", "Zoe" };
	
	/**
	 * Returns one entry of names chosen uniformly at random. Nothing records earlier picks, so the
	 * same name can come back on consecutive calls. nextInt(n) yields 0 to n-1 inclusive, so the
	 * index is always in range; with a 3-entry array, for example, the possible indices are 0, 1
	 * and 2. An empty array would make nextInt throw IllegalArgumentException.
	 */
	public static String getRandomName() {
		return names[rng.nextInt(names.length)];
	}

}
